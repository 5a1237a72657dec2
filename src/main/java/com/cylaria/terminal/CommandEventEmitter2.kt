/*
 * Emits one CommandExecutionEvent on the manager's commandEvents for this command and session,
 * with an empty string and false, suspending as emit requires.
 */
package com.cylaria.terminal

import terminal.data.CommandHistoryItem
import terminal.data.TerminalSessionData

class CommandEventEmitter2(
    private val manager: TerminalManager,
    private val commandItem: CommandHistoryItem,
    private val session: TerminalSessionData,
) {
    suspend operator fun invoke() {
        manager.commandEvents.emit(
            CommandExecutionEvent(commandItem.id, session.id, "", false)
        )
    }
}
