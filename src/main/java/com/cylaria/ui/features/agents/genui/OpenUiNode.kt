/*
 * A GenUiBlock carrying raw content, printed as Openui(content=...) by toString.
 */
package com.cylaria.ui.features.agents.genui

data class OpenUiNode(
    val content: String
) : GenUiBlock() {
    override fun toString(): String = "Openui(content=$content)"
}
