/*
 * Serializable result of a file change that renders as text: the change report, then optional
 * diff, AI-diff and syntax-check sections.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class DiffResultData(
    val fileChange: ActionReport,
    val aiDiffInstructions: String,
    val syntaxCheck: String? = null,
    val diffContent: String? = null
) : ToolResultData() {
    override fun toString(): String {
        val stringBuilder = StringBuilder()

        stringBuilder.appendLine(fileChange.toString()) // Basic info about the change
        // The file-diff block ends without a newline, so the next section's leading \n separates
        // it.
        if (diffContent != null) {
            // Escape the content and wrap it in CDATA
            val escapedContent =
                diffContent.replace("&", "&").replace("<", "<").replace(">", ">")
            stringBuilder.append("<file-diff path=\"${fileChange.path}\" details=\"${fileChange.details}\">")
            stringBuilder.append("<![CDATA[${escapedContent}]]>")
            stringBuilder.append("</file-diff>")
        }

        // Instructions are dropped when they are empty or contain the case-sensitive word Error
        // anywhere.
        if (aiDiffInstructions.isNotEmpty() && !aiDiffInstructions.contains("Error")) {
            stringBuilder.appendLine("\n--- AI-Generated Diff ---")
            stringBuilder.appendLine(aiDiffInstructions)
        }
        // Null and empty syntax checks both skip this section.
        if (!syntaxCheck.isNullOrEmpty()) {
            stringBuilder.appendLine("\n--- Syntax Check ---")
            stringBuilder.appendLine(syntaxCheck)
        }

        return stringBuilder.toString()
    }
}
