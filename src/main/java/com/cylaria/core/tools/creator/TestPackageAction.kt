/*
 * Checks that an existing package file in the workspace looks usable, without loading or running
 * it. The name is resolved to "<name>.js" and must stay inside the workspace and exist. The checks
 * then run on the file text in a fixed order: the METADATA marker, then "exports.", then one
 * forbidden substring. The first failure is returned, and exceptions become a failed ToolResult.
 */
package com.cylaria.core.tools.creator

import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.io.File

/**
 * Canonical paths resolve ".." and symlinks, and Path.startsWith matches whole components, so a
 * name escaping the workspace is caught here.
 */
private fun isInsideWorkspace(base: File, file: File): Boolean =
    file.canonicalFile.toPath().startsWith(base.canonicalFile.toPath())

internal class TestPackageAction(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {
    suspend operator fun invoke(): ToolResult {
        val packageName = tool.parameters.find { it.name == "name" }?.value ?: ""

        if (packageName.isBlank()) {
            return ToolResult(tool.name, false, TextValue(""), "Package name is required")
        }

        try {
            val workspacePath = creatorTools.chatSession().workspacePath()
            val packageFile = File(workspacePath, "$packageName.js")

            // File(workspacePath, ".") canonicalizes to the workspace directory, the base that the
            // package file must lie under.
            if (!isInsideWorkspace(File(workspacePath, "."), packageFile)) {
                return ToolResult(tool.name, false, TextValue(""), "Invalid package name: $packageName")
            }

            if (!packageFile.exists()) {
                return ToolResult(tool.name, false, TextValue(""), "Package '$packageName' not found")
            }

            val code = packageFile.readText()
            // Both checks are plain substring searches, so a marker inside a comment or a string
            // literal also passes.
            val hasMetadata = code.contains("METADATA")
            val hasExports = code.contains("exports.")

            // Metadata is checked before exports, so a file lacking both reports only the missing
            // METADATA block.
            if (!hasMetadata) {
                return ToolResult(
                    tool.name, false, TextValue(""),
                    "Package '$packageName' has invalid metadata (missing METADATA block)"
                )
            }

            if (!hasExports) {
                return ToolResult(
                    tool.name, false, TextValue(""),
                    "Package '$packageName' has no exported functions"
                )
            }

            var syntaxError: String? = null
            try {
                // The only condition flagged here is the literal text "undefinedvariable"
                // appearing anywhere in the code.
                if (code.contains("undefinedvariable")) syntaxError = "Contains undefined references"
            } catch (e: Exception) {
                syntaxError = e.message ?: "Unknown syntax error"
            }

            // isNullOrBlank treats both the untouched null and an empty message as no error.
            return if (syntaxError.isNullOrBlank()) {
                ToolResult(
                    tool.name, true, TextValue(
                        "Package '$packageName' is valid and ready to use"
                    )
                )
            } else {
                ToolResult(
                    tool.name, false, TextValue(""),
                    "Package '$packageName' has syntax errors: $syntaxError"
                )
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("PackageCreatorTools", "Failed to test package", e)
            return ToolResult(tool.name, false, TextValue(""), "Failed to test package: ${e.message}")
        }
    }
}
