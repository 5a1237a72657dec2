package com.cylaria.ui.features.agents.genui

/** Array node of the GenUI DSL. */
data class ArrayNode(val items: List<GenUiBase2>) : GenUiBase2() {
    /**
     * Prints as Arr(...) rather than the generated ArrayNode(...).
     */
    override fun toString(): String = "Arr(items=$items)"
}
