/*
 * Defers loading one session by id to the terminal manager.
 */
package com.cylaria.terminal

class SessionLoader(
    private val manager: TerminalManager,
    private val sessionId: String
) {
    suspend fun invoke() {
        manager.loadSession(this.sessionId)
    }
}
