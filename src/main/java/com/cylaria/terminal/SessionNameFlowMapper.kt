/*
 * Adapts a collector of strings so it can collect terminal states, forwarding the current
 * session's interactivePrompt, or an empty string when either is null.
 */
package com.cylaria.terminal

import terminal.data.TerminalState as SessionsState
import kotlinx.coroutines.flow.FlowCollector

class SessionNameFlowMapper(private val downstream: FlowCollector<String>) :
    FlowCollector<SessionsState> {
    override suspend fun emit(value: SessionsState) {
        downstream.emit(value.currentSession?.interactivePrompt ?: "")
    }
}
