/*
 * Creates a terminal session named "setup-check" through the TerminalManager and stores its id in
 * the shared Compose state so observers recompose; on failure the error is logged and the state
 * keeps its previous value.
 */
package com.cylaria.terminal.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import com.cylaria.terminal.TerminalManager

class CheckSessionCreator(
    private val terminalManager: TerminalManager,
    private val checkSessionId: MutableState<String?>,
) {
    suspend fun createCheckSession() {
        try {
            val session = terminalManager.createSession("setup-check")
            checkSessionId.value = session.id
            Log.d("SetupScreen", "Created check session: ${session.id}")
        } catch (e: Exception) {
            Log.e("SetupScreen", "Failed to create check session", e)
        }
    }
}
