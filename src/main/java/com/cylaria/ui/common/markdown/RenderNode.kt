package com.cylaria.ui.common.markdown

import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.util.markdown.MarkdownNodeStable

/** A parsed node as the renderer draws it: the stable copy of a [MarkdownNodeBuilder]. */
typealias RenderNode = MarkdownNodeStable

/** The stable copy of this node and its children, as the render lists hold them. */
fun MarkdownNodeBuilder.toRenderNode(): RenderNode =
    MarkdownNodeStable(type, buffer.toString(), ArrayList(children.map { it.toRenderNode() }))
