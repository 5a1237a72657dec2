/*
 * Streams one command's events from a terminal session into a producer channel. produceOutput tags
 * the command with a random id and starts a collector filtered by session and that id. It then has
 * the terminal manager run the command, and returns once the completed event has been sent.
 */
package com.cylaria.core.tools.system

import com.cylaria.terminal.CommandExecutionEvent
import java.util.UUID
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformWhile

internal class CommandOutputProducer(
    private val manager: ProcessManager,
    private val sessionId: String,
    private val command: String
) {

    suspend fun ProducerScope<CommandExecutionEvent>.produceOutput() {
        val commandId = UUID.randomUUID().toString()
        // Subscribed before the command is written, so a quick command's events are not missed.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { manager.outputFlow
            .filter { it.sessionId == sessionId && it.commandId == commandId }
            .transformWhile { event ->
                emit(event)
                // The completing event is emitted before false ends collection, so the last event
                // is still sent.
                !event.isCompleted
            }
            .collect {
                send(it)
            }
        }
        manager.terminalManager.execute(
            sessionId = sessionId,
            command = command,
            onComplete = null,
            commandId = commandId
        )
        collector.join()
    }
}
