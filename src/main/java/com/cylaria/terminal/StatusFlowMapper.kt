/*
 * Adapts a collector of emulators so it can collect terminal states, forwarding the current
 * session's ansiParser.
 */
package com.cylaria.terminal

import terminal.data.TerminalState as SessionsState
import terminal.AnsiTerminalEmulator
import kotlinx.coroutines.flow.FlowCollector

class StatusFlowMapper(private val downstream: FlowCollector<AnsiTerminalEmulator>) :
    FlowCollector<SessionsState> {
    override suspend fun emit(value: SessionsState) {
        val session = value.currentSession
        // With no current session or no parser, a new AnsiTerminalEmulator is built on every emit,
        // so downstream never gets null.
        downstream.emit(session?.ansiParser ?: AnsiTerminalEmulator())
    }
}
