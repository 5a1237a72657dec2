/*
 * Holds an evaluated expression with its score, textual result and named variables, and renders
 * them as labelled lines for display.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class ExpressionEvalResult(
    val expression: String,
    val score: Double,
    val result: String,
    val variables: Map<String, Double> = emptyMap()
) : BaseResult() {
    /**
     * score is never printed; the Variables block appears only for a non-empty map, one indented
     * name = value line per entry.
     */
    override fun toString(): String {
        return buildString {
            append("Expression: $expression")
            append('\n')
            append("Result: $result")
            append('\n')
            if (variables.isNotEmpty()) {
                append("Variables:\n")
                variables.forEach { (name, value) ->
                    append("  ${name} = $value")
                    append('\n')
                }
            }
        }
    }
}
