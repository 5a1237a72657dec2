package com.cylaria.ui.features.agents.genui

/**
 * Node pairing operator [op] with left [l] and right [r] child slots.
 */
internal data class BinOpNode(
    val op: String,
    val l: GenUiChildSlot,
    val r: GenUiChildSlot,
) : GenUiChildSlot() {
    override fun toString(): String = "BinOp(op=$op, l=$l, r=$r)"
}
