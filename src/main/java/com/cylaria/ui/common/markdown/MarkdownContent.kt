package com.cylaria.ui.common.markdown

import androidx.compose.foundation.background
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import callbacks.UnaryFunction
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream

/**
 * A Markdown text as the first commit's restart lambda [MarkdownSegmentLambda] re-runs it:
 * [renderString] a whole text, [renderVisitor] one that streams in. The render job builds the
 * block nodes into [style] (the renderer's state) and they are drawn as [StreamMarkdownText] draws
 * them, in [textColor] on [backgroundColor] (packed colours); an XML block that no card takes goes
 * to [listener]. The node view taps no links and [renderer] draws nothing of its own
 * ([MarkdownNodeRenderer]), so [onLink] and [renderer] are only handed on.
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
        val nodes: @Composable () -> Unit = {
            MarkdownNodes(state, Color(textColor.toULong()), 16f, modifier.background(Color(backgroundColor.toULong())), listener)
        }
        if (selectable) SelectionContainer(content = nodes) else nodes()
    }
}
