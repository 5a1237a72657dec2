/*
 * Starts a MarkdownStreamForwarder in a child coroutine of the given scope and passes each
 * StreamGroup it sends on a shared channel on to the collector, in send order.
 */
package com.cylaria.util.streamnative

import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.StreamGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ChannelRelay(
    private val collector: FlowCollector2<StreamGroup>,
    private val sessionFactory: () -> NativeSplitterHandle,
    private val flushIntervalMs: Long?,
    private val upstream: MarkdownRegexVisitor<*>,
    private val debugTag: String?,
    private val maxDeltaChars: Int?
) {

    suspend fun relay(scope: CoroutineScope) {
        // Unlimited capacity lets the forwarder send without suspending while the collector is
        // slow.
        val channel = Channel<StreamGroup>(Channel.UNLIMITED)
        scope.launch {
            MarkdownStreamForwarder(sessionFactory, upstream, channel, debugTag ?: "", maxDeltaChars, flushIntervalMs).invoke(this)
        }

        // This loop ends only when the channel is closed; until then relay stays suspended here.
        for (x in channel) {
            collector.emit(x)
        }
    }
}
