/*
 * Expression node applying operator op to one operand v, hashing both.
 */
package com.cylaria.ui.features.agents.genui

data class UnaryOp(val v: GenUiBase2, val op: String) : GenUiBase2() {
    override fun hashCode(): Int = op.hashCode() * 31 + v.hashCode()

    override fun toString(): String = "UnOp(op=$op, v=$v)"
}
