package com.cylaria.terminal

import android.util.Log

class InterruptSender(
    private val manager: TerminalManager
) {
    /**
     * With no current session or no writer, nothing is sent and nothing is logged.
     */
    suspend fun invoke() {
        try {
            // Send Ctrl+C (ASCII 3)
            manager.sessionManager.mutableState.value.currentSession?.let { session ->
                session.sessionWriter?.let { writer ->
                    writer.write(3) // Ctrl+C character
                    // Flush so the single byte goes out now instead of waiting for more writes.
                    writer.flush()
                    Log.d("TerminalManager", "Sent interrupt signal (Ctrl+C) to session ${session.id}")
                }
            }
        } catch (e: Exception) {
            Log.e("TerminalManager", "Error sending interrupt signal", e)
            // The current session is looked up again, but nothing is done with it
            manager.sessionManager.mutableState.value.currentSession
        }
    }
}
