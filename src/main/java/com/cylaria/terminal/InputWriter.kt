package com.cylaria.terminal

import android.util.Log
import terminal.data.TerminalSessionData

class InputWriter(
    private val manager: TerminalManager,
    private val input: String
) {

    suspend fun invoke() {
        val currentSession = manager.sessionManager.mutableState.value.currentSession
        // With no current session the input is dropped without logging.
        currentSession?: return
        try {
            val writer = currentSession.sessionWriter
            writer?.write(input)
            writer?.flush()
            // Input may be a password typed at a prompt, so only its length is logged
            Log.d("TerminalManager", "Sent input: ${input.length} chars")
            // Reached only if write and flush did not throw; a null writer sends nothing yet still
            // clears the flag.
            if (currentSession.isWaitingForInteractiveInput) {
                manager.sessionManager.updateSession(currentSession.id) { session ->
                    session.copy(isWaitingForInteractiveInput = false)
                }
            }
        } catch (e: Exception) {
            Log.e("TerminalManager", "Error sending input", e)
        }
    }

    companion object {
        /** The writer input to [session] goes through (null before its shell is up). */
        @JvmStatic
        fun fromSession(session: TerminalSessionData) = session.sessionWriter
    }
}
