package com.cylaria.ui.features.agents.genui


/** Plain text node of the GenUI DSL. */
internal data class TextNode(val content: String) : GenUiBlock() {
    /**
     * Prints as Text(...) rather than the generated TextNode(...).
     */
    override fun toString(): String = "Text(content=$content)"
}
