package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import callbacks.UnaryFunction
import com.cylaria.ui.common.markdown.AttributedText
import com.cylaria.ui.common.markdown.MarkdownItemRenderer
import com.cylaria.ui.common.markdown.MarkdownNodes
import com.cylaria.ui.common.markdown.MarkdownRenderer
import com.cylaria.ui.common.markdown.RangeGroup
import com.cylaria.ui.common.markdown.XmlBlockRenderer
import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.ui.common.markdown.draw

/**
 * The markdown renderer of a message bubble: unlike `MarkdownNodeRenderer`, which splits the nodes
 * into single segments and draws nothing, it keeps a renderer's nodes as one [RangeGroup] and
 * draws the nodes of a group in the given packed text colour (re-run by `RendererBlockLambda`).
 */
class AvatarVisibility : MarkdownRenderer {
    /** One group over all [nodes], keyed by [rendererId]; no nodes give an empty result. */
    override fun parse(rendererId: String, nodes: List<*>): ArrayList<AttributedText> {
        val result = ArrayList<AttributedText>(1)
        if (nodes.isNotEmpty()) result.add(RangeGroup(0, nodes.size - 1, rendererId))
        return result
    }

    /** The nodes of [block] out of [context], in the colour [maxHeight]; an XML block goes to [linkStyle]. */
    override fun render(
        block: RangeGroup?, context: List<*>?, visitor: String?, title: Boolean, url: Boolean, modifier: Modifier?,
        maxHeight: Long, onLinkClick: UnaryFunction?, linkStyle: MarkdownItemRenderer?, expanded: Boolean,
        composer: Composer?, startIndex: Int, changedFlags: Int,
    ) {
        val all = context.orEmpty().filterIsInstance<MarkdownNodeBuilder>()
        val nodes = if (block == null) all else all.filterIndexed { i, _ -> i in block.startIndex..block.endIndexInclusive }
        draw(composer!!, startIndex) {
            MarkdownNodes(nodes, maxHeight.asColor(), 16f, modifier ?: Modifier, linkStyle ?: XmlBlockRenderer())
        }
    }
}
