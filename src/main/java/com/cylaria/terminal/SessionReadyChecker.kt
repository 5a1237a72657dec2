/*
 * Waits on the manager's sessions flow for the first state that lists the new session with
 * initState READY, and returns that whole state.
 */
package com.cylaria.terminal

import terminal.data.SessionStatus
import terminal.data.TerminalState as SessionsState
import terminal.data.TerminalSessionData
import kotlinx.coroutines.flow.first

class SessionReadyChecker(
    private val manager: TerminalManager,
    private val newSession: TerminalSessionData,
) {
    // Suspends until the new session is listed with the READY state.
    suspend operator fun invoke(): SessionsState {
        return manager.sessions.first {
            // Matching is by id only; states where the session is absent or not yet READY are
            // skipped, and waiting continues.
            val session = it.sessions.firstOrNull { s -> s.id == newSession.id }
            session?.initState == SessionStatus.READY
        }
    }
}
