/*
 * Connects a plugin router coroutine to a StreamGroupCollector through a channel: invoking the
 * class inside a coroutine scope creates the channel, launches pluginRouter to fill it from the
 * upstream CharStream, and emits each received group to the collector in arrival order. The nested
 * producer sends each char matched from a CharStream into a Char channel and closes that channel
 * when matching ends or fails.
 */
package com.cylaria.util.stream

import app.markdown.MarkdownDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * 启动插件协程，并将中间通道中的每个 StreamGroup 依次交给收集器。
 */
class ChannelCollectLambda(
    private val collector: StreamGroupCollector,
    private val plugins: List<MarkdownDetector>,
    private val upstream: CharStream
) : suspend (CoroutineScope) -> Unit {
    /** Runs in the scope coroutineScope hands it (MarkdownSegmenter passes this class as that block). */
    override suspend fun invoke(p1: CoroutineScope) = p1.invoke()

    /**
     * Renamed on the JVM because this extension and invoke(p1) would otherwise both compile to
     * invoke(CoroutineScope).
     */
    @JvmName("invokeInScope")
    suspend operator fun CoroutineScope.invoke() {
        // UNLIMITED capacity means pluginRouter's sends never wait for the collector to catch up.
        val midChannel = Channel<StreamGroup>(Channel.UNLIMITED)
        launch { pluginRouter(plugins, midChannel, upstream) }
        // The loop ends only once midChannel is closed.
        for (group in midChannel) collector.emit(group)
    }

    /** 将上游的字符逐个发送到 upstreamChannel，结束时（包括出错时）关闭该通道。 */
    class ProduceUpstreamLambda(
        private val upstream: CharStream,
        private val upstreamChannel: Channel<Char>
    ) {
        suspend operator fun invoke() {
            try {
                upstream.matchInput(SendCharLambda(upstreamChannel))
            } finally {
                // Closing in finally lets anything iterating upstreamChannel finish even when
                // matchInput throws.
                upstreamChannel.close()
            }
        }

        class SendCharLambda(private val upstreamChannel: Channel<Char>) : suspend (Char) -> Unit {
            override suspend fun invoke(c: Char) {
                upstreamChannel.send(c)
            }
        }
    }
}
