package com.cylaria.terminal

import data.SessionsState
import terminal.AnsiTerminalEmulator
import kotlinx.coroutines.flow.FlowCollector

class StatusFlowMapper(private val downstream: FlowCollector<AnsiTerminalEmulator>) :
    FlowCollector<SessionsState> {
    override suspend fun emit(value: SessionsState) {
        val session = value.getCurrentSession()
        // With no current session, each emission builds a new, separate emulator.
        downstream.emit(session?.ansiParser ?: AnsiTerminalEmulator())
    }
}
