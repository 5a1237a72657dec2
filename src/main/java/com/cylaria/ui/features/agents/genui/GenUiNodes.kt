package com.cylaria.ui.features.agents.genui

/** `$name`: reads a reactive state variable. */
data class StateRef(val name: String) : GenUiBase()

/** A quoted string literal. */
data class StringLiteral(val value: String) : GenUiBase()

/** `null`, and what an empty or unreadable expression parses to. */
object NullLiteral : GenUiBase() {
    override fun toString(): String = "Null"
}

/** `cond ? thenExpr : elseExpr`. */
data class TernaryExpr(val cond: GenUiBase2, val thenExpr: GenUiBase2, val elseExpr: GenUiBase2) : GenUiBase()
