/*
 * Publishes one command execution event to the manager's command event stream.
 */
package com.cylaria.terminal

class CommandEventEmitter(
    private val manager: TerminalManager,
    private val event: CommandExecutionEvent
) {
    suspend fun invoke() {
        manager.commandEvents.emit(event)
    }
}
