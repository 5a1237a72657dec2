package com.cylaria.util.streamnative

import com.cylaria.util.markdown.BlockType

/**
 * A single action: its block type and its text.
 *
 * @property type The [BlockType] of this segment, or null.
 * @property text The raw text content for the action, or null if the action carries no text.
 */
data class Action(
    val type: BlockType?,
    val text: String?
)
