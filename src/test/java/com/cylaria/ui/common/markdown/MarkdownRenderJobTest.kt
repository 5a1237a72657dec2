package com.cylaria.ui.common.markdown

import com.cylaria.util.markdown.BlockType
import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.util.stream.ProducerStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkdownRenderJobTest {
    private fun render(text: String): StreamMarkdownState {
        val state = StreamMarkdownState()
        runBlocking {
            with(MarkdownRenderJob) {
                run(state.nodes, state.renderNodes, state.rendererState, ProducerStream<Char> { text.forEach { emit(it) } },
                    state.conversionCache, state.nodeAnimationStates, state.rendererId, this@runBlocking)
            }
        }
        return state
    }

    private fun MarkdownNodeBuilder.describe(): String =
        "$type:${buffer}" + if (children.isEmpty()) "" else children.joinToString(",", "[", "]") { "${it.type}:${it.buffer}" }

    @Test
    fun blocksBecomeNodesWithRawOrInlineText() {
        val state = render("# Title\nSome text\n\n\nmore \$x^2$ here\n```kotlin\nval x = 1\n```\n---\n$$\na^2\n$$\n")
        assertEquals(
            listOf(
                "HEADER:# Title[PLAIN_TEXT:# Title]",
                "PLAIN_TEXT:Some text\nmore \$x^2$ here[PLAIN_TEXT:Some text\nmore ,INLINE_LATEX:\$x^2$,PLAIN_TEXT: here]",
                "CODE_BLOCK:```kotlin\nval x = 1\n```\n",
                "HORIZONTAL_RULE:---",
                "BLOCK_LATEX:$$\na^2\n$$",
            ),
            state.nodes.map { it.describe() },
        )
        // Once the stream ends the built nodes are the rendered ones and each reveal is complete.
        assertEquals(state.nodes.toList(), state.renderNodes.toList())
        assertEquals(true, state.nodeAnimationStates["${state.rendererId}-2"]?.done)
    }
}
