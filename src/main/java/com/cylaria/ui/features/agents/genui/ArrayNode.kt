package com.cylaria.ui.features.agents.genui

/** Array node of the GenUI DSL. */
internal data class ArrayNode(val items: List<Any?>) : GenUiChildSlot() {
    /**
     * Prints as Arr(...) rather than the generated ArrayNode(...).
     */
    override fun toString(): String = "Arr(items=$items)"
}
