/*
 * Disables the package named by the tool call's "name" parameter through
 * creatorTools.packageManager() and reports the outcome as a ToolResult. A missing or blank name
 * fails before the package manager is called. An exception from disable is logged and turned into
 * a failed result that carries its message.
 */
package com.cylaria.core.tools.creator

import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

class DisablePackageCoroutine(
    private val creatorTools: CreatorTools,
    private val tool: AITool
) {

    suspend operator fun invoke(scope: CoroutineScope): ToolResult
        {
            // A missing parameter and an empty value both become "", so the blank check below
            // handles both cases.
            val packageName = tool.parameters.firstOrNull { it.name == "name" }?.value ?: ""

            if (packageName.isBlank()) {
                return ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = "Package name is required"
                )
            }

            return try {
                this.creatorTools.packageManager().disable(packageName)
                ToolResult(
                    toolName = tool.name,
                    success = true,
                    result = TextValue("Package '$packageName' has been disabled")
                )
            } catch (e: Exception) {
                AppLog.errorWithThrowable("PackageCreatorTools", "Failed to disable package", e)
                ToolResult(
                    toolName = tool.name,
                    success = false,
                    result = TextValue(""),
                    error = "Failed to disable package: ${e.message}"
                )
            }
        }

}
