/*
 * Asks the manager's provider, when one is set, to close the session with this id; any Exception
 * is logged and not rethrown.
 */
package com.cylaria.terminal

import android.util.Log

class SessionCloser(
    private val manager: TerminalManager,
    private val sessionId: String,
) {
    suspend operator fun invoke() {
        try {
            manager.provider?.closeSession(sessionId)
        } catch (e: Exception) {
            Log.e("TerminalManager", "Error closing session via provider", e)
        }
    }
}
