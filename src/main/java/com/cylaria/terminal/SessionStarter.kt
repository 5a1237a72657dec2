/*
 * Launches startSessionWhenReady for the new session's id in the manager's scope and returns at
 * once without waiting.
 */
package com.cylaria.terminal

import terminal.data.TerminalSessionData
import kotlinx.coroutines.launch

class SessionStarter(
    private val manager: TerminalManager,
    private val newSession: TerminalSessionData,
) {
    operator fun invoke() {
        manager.scope.launch {
            manager.startSessionWhenReady(newSession.id)
        }
    }
}
