package com.cylaria.terminal.main

import com.cylaria.terminal.CommandExecutionEvent
import kotlinx.coroutines.flow.FlowCollector
import terminal.data.TerminalSessionData

/**
 * Collector adapter that passes on only the [CommandExecutionEvent]s of the given
 * [session] and [commandId] to the [delegate] handler.
 */
internal class SessionFilterCollector(
    private val delegate: FlowCollector<Any?>,
    private val session: TerminalSessionData,
    private val commandId: String,
) : FlowCollector<CommandExecutionEvent> {
    override suspend fun emit(value: CommandExecutionEvent) {
        // Both ids must match; events from other sessions or other commands in this session are
        // dropped.
        if (value.sessionId == session.id && value.commandId == commandId) {
            delegate.emit(value)
        }
    }
}
