/*
 * Shows a toast using an AITool's message parameter and reports the outcome as a ToolResult.
 */
package com.cylaria.core.tools

import android.os.Handler
import android.os.Looper
import com.cylaria.core.tools.defaultTool.standard.SystemOperationTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

class ToastToolLambda(
    private val systemOperationTools: SystemOperationTools,
    private val tool: AITool
) {
    fun invoke(): ToolResult {
        val toolName = tool.name
        // The first parameter named message is used. If it is missing or blank, no toast is shown
        // and a failure result is returned.
        val message = tool.parameters.firstOrNull { it.name == "message" }?.value

        return if (message != null && !message.isBlank()) {
            try {
                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                // The toast is posted to the main looper, so invoke returns success with OK before
                // the toast appears. The catch covers creating the Handler and posting, not the
                // toast call itself.
                handler.post {
                    systemOperationTools.toast(message)
                }

                ToolResult(
                    toolName = toolName,
                    success = true,
                    result = TextValue("OK"),
                    error = null
                )
            } catch (e: Exception) {
                ToolResult(
                    toolName = toolName,
                    success = false,
                    result = TextValue(""),
                    error = "Toast failed: " + e.message
                )
            }
        } else {
            ToolResult(
                toolName = toolName,
                success = false,
                result = TextValue(""),
                error = "Must provide message parameter"
            )
        }
    }
}
