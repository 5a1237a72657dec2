/*
 * Holds the outcome of one automation run as serializable ToolResultData and renders it as a
 * readable multi-line report.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * Struct-like data class containing Automation execution results
 */
@Serializable
data class AutomationExecutionResult(
    val functionName: String,
    val usedParameters: Map<String, String>,
    val agentId: String? = null,
    val stepLimit: Int? = null,
    val success: Boolean,
    val resultMessage: String,
    val errorMessage: String?,
    val finalState: AutomationFinalState?,
    val executionSteps: Int,
) : ToolResultData() {
    /**
     * Optional lines appear only when they carry data: agentId when non-null, the error when not
     * blank, parameters when the map is not empty, and the final state when present; stepLimit is
     * never printed.
     */
    override fun toString(): String = buildString {
        appendLine("Automation Execution Result:")
        appendLine("Function Name: $functionName")
        agentId?.let { appendLine("AgentId: $it") }
        appendLine("Execution Status: ${if (success) "Success" else "Failure"}")
        appendLine("Execution Steps: $executionSteps")
        appendLine("Result Message: $resultMessage")

        if (!errorMessage.isNullOrBlank()) {
            appendLine("Error Message: $errorMessage")
        }

        if (usedParameters.isNotEmpty()) {
            // The leading newline leaves a blank line before each section, and parameters print in
            // the map's iteration order.
            appendLine("\nUsed Parameters:")
            usedParameters.forEach { (key, value) ->
                appendLine("  $key: $value")
            }
        }

        finalState?.let { state ->
            appendLine("\nFinal State:")
            appendLine("  Node ID: ${state.nodeId}")
            appendLine("  Package Name: ${state.packageName}")
            appendLine("  Activity: ${state.activity}")
        }
    }
}
