/*
 * Writes a JavaScript package file into the chat session's workspace and asks the session to load
 * it. The code comes from the "code" parameter, or is built from the name, description and "tools"
 * definition when no code is given. The result reports success only when the load output mentions
 * success. Any exception from building, writing or loading becomes a failed ToolResult.
 */
package com.cylaria.core.tools.creator

import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.io.File

/**
 * Canonical paths resolve ".." and symlinks first, and Path.startsWith compares whole components.
 * So "/ws2/x" is not inside "/ws", and a name like "../x" resolves outside the workspace.
 */
private fun isInsideWorkspace(base: File, file: File): Boolean =
    file.canonicalFile.toPath().startsWith(base.canonicalFile.toPath())

internal class CreatePackageAction(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {
    suspend operator fun invoke(): ToolResult {
        // A missing parameter becomes an empty string, except tools, which defaults to "[]" so the
        // check below can treat it as empty.
        val packageName = tool.parameters.find { it.name == "name" }?.value ?: ""
        val description = tool.parameters.find { it.name == "description" }?.value ?: ""
        val code = tool.parameters.find { it.name == "code" }?.value ?: ""
        val toolsDef = tool.parameters.find { it.name == "tools" }?.value ?: "[]"

        if (packageName.isBlank()) {
            return ToolResult(tool.name, false, TextValue(""), "Package name is required")
        }
        // Only the exact text "[]" counts as an empty tools definition; any other value, such as
        // "[ ]", passes.
        if (code.isBlank() && toolsDef == "[]") {
            return ToolResult(tool.name, false, TextValue(""), "Package code or tools definition is required")
        }

        try {
            val packageCode = if (code.isBlank()) {
                creatorTools.buildPackageCode(packageName, description, toolsDef)
            } else {
                code
            }

            val workspacePath = creatorTools.chatSession().workspacePath()
            val packageFile = File(workspacePath, "$packageName.js")

            // File(workspacePath, ".") canonicalizes to the workspace itself, giving the base for
            // the containment check.
            if (!isInsideWorkspace(File(workspacePath, "."), packageFile)) {
                return ToolResult(tool.name, false, TextValue(""), "Invalid package name: $packageName")
            }

            // A name containing a separator, such as "lib/util", puts the file in a subdirectory,
            // which is created here.
            packageFile.parentFile?.mkdirs()
            packageFile.writeText(packageCode)

            val loadResult = creatorTools.chatSession().runCommand(packageFile.absolutePath)

            // Success depends only on the load output containing "Successfully". The written file
            // stays on disk when loading fails.
            return if (loadResult.contains("Successfully")) {
                ToolResult(
                    tool.name, true,
                    TextValue("Package '$packageName' created successfully!\nLocation: ${packageFile.absolutePath}")
                )
            } else {
                ToolResult(tool.name, false, TextValue(""), loadResult)
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("PackageCreatorTools", "Failed to create package", e)
            return ToolResult(
                tool.name, false, TextValue(""),
                "Failed to create package: ${e.message}"
            )
        }
    }
}
