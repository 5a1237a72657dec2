/*
 * Forwards an event downstream only when both its session id and command id match the expected
 * values; every other event is dropped.
 */
package com.cylaria.terminal.ui

import com.cylaria.terminal.CommandExecutionEvent
import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector(
    private val downstream: FlowCollector<CommandExecutionEvent>,
    private val expectedFirst: String,
    private val expectedSecond: String,
) : FlowCollector<CommandExecutionEvent> {
    override suspend fun emit(value: CommandExecutionEvent) {
        if (value.sessionId != expectedFirst || value.commandId != expectedSecond) return
        downstream.emit(value)
    }
}
