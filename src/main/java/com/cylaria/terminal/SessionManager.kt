/*
 * Keeps the session list and current session id in one state flow, changed as whole-state copies
 * through update. closeSession releases a session's resources, removes it, picks the current
 * session again and evicts it from the manager's session cache.
 */
package com.cylaria.terminal

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import terminal.data.TerminalSessionData
import terminal.data.TerminalState

class SessionManager(
    private val terminalManager: TerminalManager
) {
    val mutableState = MutableStateFlow(TerminalState())
    val state: StateFlow<TerminalState> = mutableState.asStateFlow()

    fun findSession(sessionId: String): TerminalSessionData? {
        return state.value.sessions.find { it.id == sessionId }
    }

    fun updateSession(sessionId: String, update: (TerminalSessionData) -> TerminalSessionData) {
        // Non-matching sessions pass through unchanged, and an unknown id changes nothing.
        mutableState.update { current ->
            val updated = current.sessions.map { session ->
                if (session.id == sessionId) update(session) else session
            }
            current.copy(sessions = updated)
        }
    }

    fun closeSession(sessionId: String) {
        mutableState.update { current ->
            var newCurrentId = current.currentSessionId
            val closing = current.sessions.firstOrNull { it.id == sessionId }
            if (closing != null) {
                // A cleanup failure is only logged, so the session is still removed from the list.
                try {
                    // Clean up session resources
                    closing.readJob?.cancel()
                    closing.sessionWriter?.close()
                    terminalManager.releaseSession(closing.id)
                } catch (e: Exception) {
                    Log.e("SessionManager", "Error cleaning up session", e)
                }
            }
            val remaining = current.sessions.filter { it.id != sessionId }

            if (current.currentSessionId == sessionId) {
                // Closing the current session moves focus to the first remaining one, or to null
                // when none remain; for example, closing b in [a, b, c] selects a.
                newCurrentId = remaining.firstOrNull()?.id
            }

            current.copy(sessions = remaining, currentSessionId = newCurrentId)
        }

        terminalManager.sessionCache.sessionMap.remove(sessionId)
        Log.d("SessionManager", "Closed session: $sessionId")
    }
}
