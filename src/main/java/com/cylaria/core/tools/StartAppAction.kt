/*
 * Starts an app by package name, optionally aiming at a named activity, and reports the outcome as
 * a ToolResult instead of throwing.
 */
package com.cylaria.core.tools

import android.content.ComponentName
import android.content.Intent
import com.cylaria.core.tools.defaultTool.standard.SystemOperationTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog

object StartAppAction {

    suspend fun startApp(systemOperationTools: SystemOperationTools, tool: AITool): ToolResult {
        val context = systemOperationTools.context
        val toolName = tool.name
        // Absent parameters become "", so a missing package_name takes the error return below.
        val packageName = tool.parameters.find { it.name == "package_name" }?.value ?: ""
        val activity = tool.parameters.find { it.name == "activity" }?.value ?: ""

        if (packageName.isBlank()) {
            return ToolResult(
                toolName = toolName,
                success = false,
                result = TextContent(""),
                error = "Must provide package_name parameter"
            )
        }

        return try {
            // Without an activity, the package manager's launch intent is used, and it can be
            // null. With an activity, an explicit MAIN/LAUNCHER intent is built for that
            // component, and it is never null.
            val intent = if (activity.isBlank()) {
                // 如果不提供活动名，获取应用的 LAUNCHER Activity
                context.packageManager.getLaunchIntentForPackage(packageName)
            } else {
                // 如果提供了活动名，直接构建 Intent
                Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    // 设置 ComponentName，让 Android 系统知道要打开哪个应用的哪个 Activity
                    component = ComponentName(packageName, activity)
                }
            }
            if (intent != null) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
                // that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // The details field holds "Activity: <name>" only when an activity was given, and
                // is empty otherwise.
                ToolResult(
                    toolName = toolName,
                    success = true,
                    result = AppOperationData(
                        operationType = "start", packageName = packageName, details = if (activity.isNotBlank()) "Activity: $activity" else ""
                    ),
                    error = ""
                )
            } else {
                // This branch is reached only in the no-activity path, when the package has no
                // launch intent.
                ToolResult(
                    toolName = toolName,
                    success = false,
                    result = TextContent(""),
                    error = "Failed to start app: Cannot find app launch Intent. Please check package name or Activity name."
                )
            }
        } catch (e: Exception) {
            // Any exception, such as a wrong activity name that no component matches, is logged
            // and returned as a failure carrying its message.
            AppLog.errorWithThrowable("SystemOperationTools", "startappwhenoutwrong", e)
            ToolResult(
                toolName = toolName,
                success = false,
                result = TextContent(""),
                error = "Error starting app: ${e.message}"
            )
        }
    }
}
