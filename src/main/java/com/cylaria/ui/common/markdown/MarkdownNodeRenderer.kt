package com.cylaria.ui.common.markdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import callbacks.UnaryFunction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Splits nodes into single-index segments and draws nothing for them.
 */
object MarkdownNodeRenderer : MarkdownRenderer {
    /**
     * Yields one SingleIndexSelector per node, in node order. An empty list gives an empty result.
     */
    override fun parse(rendererId: String, nodes: List<*>): ArrayList<AttributedText> {
        val indices = nodes.indices
        val result = ArrayList<AttributedText>(10)

        for (index in indices) {
            result.add(SingleIndexSelector(index))
        }
        return result
    }

    // This renderer emits no content.
    @Composable
    fun render(
        segment: AttributedText?,
        nodes: List<*>,
        rendererId: String,
        inline: Boolean,
        mayMutate: Boolean,
        modifier: Modifier,
        textColor: Color,
        onUpdate: ((Any?) -> Unit)?,
        xmlRenderer: MarkdownItemRenderer,
        canScrollH: Boolean
    ) {
    }

    /** The interface's member as the Java [MarkdownRenderer] declares it: it too emits no content. */
    override fun render(
        block: RangeGroup?, context: List<*>?, visitor: String?, title: Boolean, url: Boolean, modifier: Modifier?,
        maxHeight: Long, onLinkClick: UnaryFunction?, linkStyle: MarkdownItemRenderer?, expanded: Boolean,
        composer: Composer?, startIndex: Int, changedFlags: Int,
    ) {
    }
}

/** A selector of the nodes a renderer draws: [SingleIndexSelector] or [RangeGroup]. */
typealias AttributedText = IndexSelector
