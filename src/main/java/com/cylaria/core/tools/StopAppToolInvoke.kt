/*
 * Handles a stop-app tool call: it reads the package_name parameter, asks the Android activity
 * manager to kill that package's background processes, and wraps the outcome in a ToolResult. A
 * missing or blank name returns a failure before any system call is made. Permission errors and
 * other exceptions are caught and turned into failed results carrying an error message.
 */
package com.cylaria.core.tools

import android.app.ActivityManager
import android.content.Context
import com.cylaria.core.tools.defaultTool.standard.SystemOperationTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

class StopAppToolInvoke(
    private val systemOperationTools: SystemOperationTools,
    private val tool: AITool
) {
    suspend fun invoke(): ToolResult {
        val context = systemOperationTools.context
        val toolName = tool.name
        // Get package name from parameters
        val packageName = tool.parameters.find { it.name == "package_name" }?.value ?: ""

        // A missing parameter falls back to an empty string, so a missing name and a blank name
        // both end here.
        if (packageName.isBlank()) {
            return ToolResult(
                toolName = toolName,
                success = false,
                result = StringResultData(""),
                error = "Must provide package_name parameter"
            )
        }

        return try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Success means this request returned without throwing.
            activityManager.killBackgroundProcesses(packageName)

            val data = AppOperationData(
                operationType = "stop",
                packageName = packageName,
                details = context.getString(com.cylaria.R.string.sys_op_stop_app_requested)
            )

            ToolResult(
                toolName = toolName,
                success = true,
                result = data,
                error = ""
            )
        } catch (e: SecurityException) {
            // Handle permission requirements
            AppLog.e("SystemOperationTools", "stopappwhenoutnowsafeexception", e)
            // SecurityException is caught before the general Exception clause, so permission
            // failures get their own message.
            ToolResult(
                toolName = toolName,
                success = false,
                result = StringResultData(""),
                error = "Failed to stop app: ${e.message}. Requires KILL_BACKGROUND_PROCESSES permission."
            )
        } catch (e: Exception) {
            AppLog.e("SystemOperationTools", "stopappwhenoutwrong", e)
            ToolResult(
                toolName = toolName,
                success = false,
                result = StringResultData(""),
                error = "Error stopping app: ${e.message}"
            )
        }
    }
}
