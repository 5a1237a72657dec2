package com.cylaria.ui.features.agents.genui

import com.cylaria.ui.features.agents.genui.GenUiBlock as GenUiAttr

/** Plain text node of the GenUI DSL. */
internal data class TextNode(val content: String) : GenUiAttr() {
    /**
     * Prints as Text(...) rather than the generated TextNode(...).
     */
    override fun toString(): String = "Text(content=$content)"
}
