/*
 * GenUiBlock holding a heading level and its text, printed as Heading.
 */
package com.cylaria.ui.features.agents.genui

data class HeadingBlock(val level: Int, val text: String) : GenUiBlock() {
    override fun toString(): String = "Heading(level=$level, text=$text)"
}
