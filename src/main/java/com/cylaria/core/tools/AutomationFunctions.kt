/*
 * Holds a serializable list of automation functions, optionally tied to a package, and turns it
 * into a plain-text listing in toString.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class AutomationFunctions(
    val packageName: String?,
    val functions: List<FunctionDescriptor>,
    val functionCount: Int
) : BaseResult() {

    override fun toString(): String {
        return buildString {
            appendLine("Available Automation Functions:")
            // The package line is written only when packageName is non-null.
            packageName?.let { appendLine("Package Name: $it") }
            // functionCount is printed as stored and is not taken from functions.size.
            appendLine("Function Count: $functionCount")
            appendLine()
            // An empty list prints one fixed message. Otherwise each entry prints its name,
            // description and page, followed by a blank line.
            if (functions.isEmpty()) {
                appendLine("No automation functions available")
            } else {
                functions.forEach { fn ->
                    appendLine("Function Name: ${fn.name}")
                    appendLine("Description: ${fn.description}")
                    appendLine("Target Page: ${fn.page}")
                    appendLine()
                }
            }
        }
    }

}
