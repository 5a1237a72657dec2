package com.cylaria.util.stream

import app.markdown.BlockState
import app.markdown.MarkdownDetector
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow

/** A collector of stream groups, and a stream of characters (ChannelCollectLambda). */
typealias StreamGroupCollector = FlowCollector2<StreamGroup>
typealias CharStream = MarkdownRegexVisitor<Char>

/**
 * Splits [upstream] into groups sent to [groups]: every character is fed to each detector, a run
 * that a detector takes up (PROCESSING) goes to a group tagged with that detector, the text
 * between such runs to groups tagged null. Closes [groups] when the upstream ends or fails.
 */
suspend fun pluginRouter(plugins: List<MarkdownDetector>, groups: Channel<StreamGroup>, upstream: CharStream) {
    var current: Channel<Char>? = null
    var owner: MarkdownDetector? = null
    var atLineStart = true
    try {
        upstream.matchInput { ch ->
            plugins.forEach { it.feed(ch, atLineStart) }
            val active = plugins.firstOrNull { it.state == BlockState.PROCESSING }
            val open = current
            val channel = if (open == null || active !== owner) {
                open?.close()
                Channel<Char>(Channel.UNLIMITED).also {
                    current = it
                    owner = active
                    groups.send(StreamGroup(active, FlowAsStream(it.consumeAsFlow())))
                }
            } else {
                open
            }
            channel.send(ch)
            atLineStart = ch == '\n'
        }
    } finally {
        current?.close()
        groups.close()
    }
}
