/*
 * Collects terminalManager's command execution events for this session and command through
 * TransformingFlow, and hands them to an OutputAccumulator that holds output and deferred.
 */
package com.cylaria.terminal.ui

import com.cylaria.core.tools.system.OutputAccumulator
import com.cylaria.core.tools.system.TransformingFlow
import com.cylaria.terminal.TerminalManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.onStart

class CommandOutputCollector(
    private val terminalManager: TerminalManager,
    private val sessionId: String,
    private val commandId: String,
    private val collectorReady: CompletableDeferred<Unit>,
    private val output: StringBuilder,
    private val deferred: CompletableDeferred<String>
) {

    suspend fun run() {
        TransformingFlow(terminalManager.commandExecutionEvents, sessionId, commandId, 2)
            .onStart { collectorReady.complete(Unit) }
            .collect(OutputAccumulator(output, deferred, 1))
    }
}
