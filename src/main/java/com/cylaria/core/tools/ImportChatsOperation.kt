/*
 * Describes an automation plan's parameters and renders them as readable text listing the
 * function, target app, description and each parameter.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class ImportChatsOperation(
    val functionName: String,
    val targetApp: String?,
    val parameters: List<ParameterInfo>,
    val version: Int,
    val description: String
) : BaseResult() {
    override fun toString(): String {
        return buildString {
            appendLine("Automation Plan Parameters Information:")
            appendLine("Function Name: $functionName")
            // The Target App line appears only when targetApp is non-null.
            targetApp?.let {
                appendLine("Target App: $it")
            }
            appendLine("Plan Description: $description")
            appendLine()
            // An empty parameter list prints a single note in place of the count and the
            // per-parameter blocks.
            if (parameters.isEmpty()) {
                appendLine("This function does not require additional parameters and can be executed directly.")
            } else {
                appendLine("Required Parameters (${parameters.size} total):")
                parameters.forEach { param ->
                    appendLine()
                    appendLine("Parameter Name: ${param.key}")
                    appendLine("Description: ${param.description}")
                    appendLine("Type: ${param.type}")
                    appendLine("Required: ${if (param.isRequired) "Yes" else "No"}")
                    // Each parameter block is preceded by a blank line, and the Default Value line
                    // is added only for a non-null defaultValue.
                    if (param.defaultValue != null) {
                        appendLine("Default Value: ${param.defaultValue}")
                    }
                }
            }
        }
    }
}
