/*
 * Appends each matching event's output to a shared StringBuilder and, on the completed event,
 * completes the deferred with the whole text. Events are matched by session and command id.
 * collectorReady is completed as collection starts, so a caller can await it before running the
 * command.
 */
package com.cylaria.core.tools.system

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart

internal class DownloadWorker(
    private val manager: ProcessManager,
    private val sessionId: String,
    private val commandId: String,
    private val collectorReady: CompletableDeferred<Unit>,
    private val output: StringBuilder,
    private val deferred: CompletableDeferred<String>
) {
    suspend fun CoroutineScope.download() {
        val accumulator = OutputAccumulator(
            output = output,
            deferred = deferred
        )

        manager.outputFlow
            .filter { it.sessionId == sessionId && it.commandId == commandId }
            // Signals that collection has started.
            .onStart { collectorReady.complete(Unit) }
            .collect(accumulator)
    }
}
