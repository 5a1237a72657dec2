package com.cylaria.ui.common.markdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import callbacks.UnaryFunction
import com.cylaria.ui.common.markdown.animation.NodeAnimationState
import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.util.markdown.MarkdownNodeStable
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream

/**
 * A Markdown text as the restart lambdas re-run it ([MarkdownSegmentLambda],
 * [MarkdownListLambda], [MarkdownTextBlockLambda]): [renderString] a whole text, [renderVisitor]
 * one that streams in; the render job builds the block nodes with the renderer's state (style)
 * and [renderList] draws them as [StreamMarkdownText] does, in packed colours; an XML block that
 * no card takes goes to the item renderer (listener). The node view taps no links and the
 * [MarkdownRenderer] draws nothing of its own ([MarkdownNodeRenderer]), so the link callback and
 * the renderer are only handed on.
 */
object MarkdownContent {
    @JvmStatic
    @Composable
    fun renderString(
        markdown: String,
        modifier: Modifier,
        textColor: Long,
        backgroundColor: Long,
        onLink: UnaryFunction?,
        listener: MarkdownItemRenderer,
        renderer: MarkdownRenderer,
        style: MarkdownEditState,
        selectable: Boolean = false,
    ) {
        val stream = remember(markdown) { ProducerStream<Char> { markdown.forEach { emit(it) } } }
        renderVisitor(stream, modifier, textColor, backgroundColor, onLink, listener, renderer, style, selectable)
    }

    @JvmStatic
    @Composable
    fun renderVisitor(
        stream: MarkdownRegexVisitor<Char>,
        modifier: Modifier,
        textColor: Long,
        backgroundColor: Long,
        onLink: UnaryFunction?,
        listener: MarkdownItemRenderer,
        renderer: MarkdownRenderer,
        style: MarkdownEditState,
        selectable: Boolean = false,
    ) {
        val state = remember { StreamMarkdownState() }
        LaunchedEffect(state, stream) { runRenderJob(state, style, stream) }
        renderList(
            state.nodes, state.rendererId, state.nodeAnimationStates, textColor, onLink, listener, renderer,
            modifier.background(Color(backgroundColor.toULong())), selectable,
        )
    }

    /** The block [items] of the renderer [rendererId], in [color]; [attributes] are their reveal states. */
    @JvmStatic
    @Composable
    fun renderList(
        items: List<MarkdownNodeBuilder>,
        rendererId: String,
        attributes: Map<String, NodeAnimationState>,
        color: Long,
        onLink: UnaryFunction?,
        listener: MarkdownItemRenderer,
        renderer: MarkdownRenderer,
        modifier: Modifier,
        selectable: Boolean,
    ) {
        key(rendererId) {
            val nodes: @Composable () -> Unit = { MarkdownNodes(items, Color(color.toULong()), 16f, modifier, listener) }
            if (selectable) SelectionContainer(content = nodes) else nodes()
        }
    }

    /**
     * One finished [node] (keyed [nodeKey]) drawn as a block of [renderList], the full width when
     * [fillWidth]; [index] and [softWrap] are handed in by [MarkdownTextBlockLambda].
     */
    @JvmStatic
    @Composable
    fun renderMarkdown(
        nodeKey: String,
        node: MarkdownNodeStable,
        index: Int,
        softWrap: Boolean,
        color: Long,
        onLink: UnaryFunction?,
        listener: MarkdownItemRenderer,
        selectable: Boolean,
        fillWidth: Boolean,
    ) {
        fun builder(stable: MarkdownNodeStable): MarkdownNodeBuilder =
            MarkdownNodeBuilder(stable.type, stable.content).apply { stable.children.forEach { children.add(builder(it)) } }
        val nodes = remember(node) { listOf(builder(node)) }
        renderList(
            nodes, nodeKey, emptyMap(), color, onLink, listener, MarkdownNodeRenderer,
            if (fillWidth) Modifier.fillMaxWidth() else Modifier, selectable,
        )
    }
}
