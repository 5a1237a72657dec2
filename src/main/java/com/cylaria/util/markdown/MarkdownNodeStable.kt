/*
 * Holds a node's block type, its text and its child nodes.
 */
package com.cylaria.util.markdown

data class MarkdownNodeStable(
    val type: BlockType,
    val content: String,
    val children: ArrayList<MarkdownNodeStable>
)
