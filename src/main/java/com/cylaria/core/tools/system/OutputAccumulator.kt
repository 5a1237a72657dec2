package com.cylaria.core.tools.system

import com.cylaria.terminal.CommandExecutionEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class OutputAccumulator(
    private val output: StringBuilder,
    private val deferred: CompletableDeferred<String>
) : FlowCollector<CommandExecutionEvent> {
    override suspend fun emit(value: CommandExecutionEvent) {
        output.append(value.outputChunk)
        // The final chunk is appended before completing; later events still append but cannot
        // change the completed result.
        if (value.isCompleted) {
            deferred.complete(output.toString())
        }
    }

    companion object {
        /**
         * The accumulator as CommandOutputCollector hands it to the untyped TransformingFlow, whose
         * events are CommandExecutionEvents; [variant] is the merged lambda's selector and picks
         * nothing else here.
         */
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        operator fun invoke(output: StringBuilder, deferred: CompletableDeferred<String>, variant: Int): FlowCollector<Any?> =
            OutputAccumulator(output, deferred) as FlowCollector<Any?>
    }
}
