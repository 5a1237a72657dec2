package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** The value of a calculate call: the expression, its numeric result and how it is shown. */
@Serializable
data class CalculationResultData(
    val expression: String,
    val result: Double,
    val formattedResult: String,
    val variables: Map<String, Double> = emptyMap()
) : ToolResultData() {
    override fun toString(): String = "$expression = $formattedResult"
}
