/*
 * Adapts a text and a factory for native splitter handles into a MarkdownRegexVisitor of
 * StreamGroup. matchState runs a ChannelRelay inside coroutineScope, so it returns only after any
 * coroutine the relay launches in that scope finishes. The render calls forward to downstream.
 */
package com.cylaria.util.streamnative

import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.StreamGroup
import kotlinx.coroutines.coroutineScope

class NativeStreamProcessor(
    val downstream: MarkdownRegexVisitor<*>,
    val config: () -> NativeSplitterHandle,
    val limit: Long?,
    val text: String,
) : MarkdownRegexVisitor<StreamGroup> {

    override suspend fun matchState(collector: FlowCollector2<StreamGroup>) {
        coroutineScope {
            ChannelRelay(collector, config, limit, downstream, text, null).relay(this)
        }
    }

    override suspend fun renderBlock() {
        downstream.renderBlock()
    }

    override suspend fun renderInline() {
        downstream.renderInline()
    }
}
