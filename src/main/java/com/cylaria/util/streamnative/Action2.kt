/*
 * Pairs an optional block type with optional text, printed under the name Action.
 */
package com.cylaria.util.streamnative

import com.cylaria.util.markdown.BlockType

data class Action2(
    val type: BlockType?,
    val text: String?
) {
    override fun toString(): String = "Action(type=$type, text=$text)"
}
