/*
 * Adapts a collector of booleans so it can collect terminal states, forwarding for each state
 * whether its current session is fullscreen.
 */
package com.cylaria.terminal

import terminal.data.TerminalState as SessionsState
import kotlinx.coroutines.flow.FlowCollector

class ReadyFlowMapper(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<SessionsState> {
    override suspend fun emit(value: SessionsState) {
        // A state with no current session maps to false.
        downstream.emit(value.currentSession?.isFullscreen ?: false)
    }
}
