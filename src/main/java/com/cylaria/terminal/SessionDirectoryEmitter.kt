/*
 * Publishes one directory change event to the manager's directory event stream.
 */
package com.cylaria.terminal

class SessionDirectoryEmitter(
    private val manager: TerminalManager,
    private val event: SessionDirectoryEvent
) {
    suspend fun invoke() {
        manager.directoryEvents.emit(event)
    }
}
