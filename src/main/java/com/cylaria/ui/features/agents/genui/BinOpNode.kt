/*
 * Binary-operation DSL node: an operator string with left and right operand subnodes.
 */
package com.cylaria.ui.features.agents.genui

data class BinOpNode(
    val op: String,
    val l: GenUiBase2,
    val r: GenUiBase2,
) : GenUiBase2() {
    override fun toString(): String = "BinOp(op=$op, l=$l, r=$r)"
}
