package com.cylaria.util.markdown

import androidx.compose.runtime.snapshots.SnapshotStateList
import fp.DependentsAction

/**
 * 构建期的可变结构
 */
class MarkdownNodeBuilder(
    val type: BlockType,
    text: String = ""
) {
    /**
     * Text given at construction seeds the buffer; child nodes are added afterwards while
     * building.
     */
    val buffer = DependentsAction(text)
    /**
     * Snapshot state list, so Compose readers observe children as they are added.
     */
    val children = SnapshotStateList<MarkdownNodeBuilder>()
}

/** A Markdown node as the renderer reads it: its [MarkdownNodeBuilder.type] and children. */
typealias MarkdownNode = MarkdownNodeBuilder
