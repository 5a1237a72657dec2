/*
 * Deletes a package's .js file from the package store's directory as a tool call and reports the
 * outcome as a ToolResult instead of throwing. The name is first checked for blankness. The
 * resolved file must then sit directly in the store directory and exist before deletion is
 * attempted. Any exception along the way is logged and turned into a failed result that carries
 * its message.
 */
package com.cylaria.core.tools.creator

import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import java.io.File

suspend fun CreatorTools.deletePackage(tool: AITool): ToolResult {
        val toolName = tool.name
        val name = tool.parameters.find { it.name == "name" }?.value ?: ""

        if (name.isBlank()) {
            return ToolResult(toolName = toolName, success = false, result = TextValue(""), error = "Package name is required")
        }

        return try {
            val directory = getPackageStore().directory
            // The .js suffix is appended here, so the name "demo" targets "demo.js" in the store
            // directory.
            val file = File(directory, "$name.js")
            // Refuse names that resolve outside the package directory
            if (file.canonicalFile.parentFile != File(directory).canonicalFile) {
                // A name that resolves outside the directory gets the same "not found" error as a
                // missing file.
                ToolResult(toolName = toolName, success = false, result = TextValue(""), error = "Package '$name' not found")
            } else if (!file.exists()) {
                ToolResult(toolName = toolName, success = false, result = TextValue(""), error = "Package '$name' not found")
            } else {
                val deleted = file.delete()
                if (deleted) {
                    ToolResult(toolName = toolName, success = true, result = TextValue("Package '$name' deleted successfully"), error = null)
                } else {
                    ToolResult(toolName = toolName, success = false, result = TextValue(""), error = "Failed to delete package file")
                }
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("PackageCreatorTools", "Failed to delete package", e)
            ToolResult(toolName = toolName, success = false, result = TextValue(""), error = "Failed to delete package: ${e.message}")
        }
    }
