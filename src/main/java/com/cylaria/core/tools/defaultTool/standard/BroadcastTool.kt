package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import android.content.Intent
import com.cylaria.core.tools.BroadcastToolInvoker
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/** The send_broadcast tool: sends a broadcast with an action, an optional package and extras. */
class BroadcastTool(val context: Context) {

    suspend fun invoke(tool: AITool): ToolResult = BroadcastToolInvoker(this, tool)()

    suspend fun execute(tool: AITool): ToolResult {
        fun p(name: String) = tool.parameters.find { it.name == name }?.value?.takeIf { it.isNotBlank() }
        val action = p("action") ?: return ToolResult(tool.name, false, TextValue(""), "Missing required parameter: action")
        return try {
            val intent = Intent(action)
            p("package")?.let { intent.setPackage(it) }
            putJsonExtras(intent, p("extras"))
            ToolResult(tool.name, true, TextValue(BroadcastSender(this, intent).send()), null)
        } catch (e: Exception) {
            ToolResult(tool.name, false, TextValue(""), "Failed to send broadcast: ${e.message}")
        }
    }
}
