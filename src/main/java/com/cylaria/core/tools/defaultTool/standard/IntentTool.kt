package com.cylaria.core.tools.defaultTool.standard

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cylaria.core.tools.IntentToolInvoker
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

/**
 * The execute_intent tool: builds an Intent from action, package, component, data, mime_type,
 * categories and extras (a JSON object), and starts it as an activity (default), a service or a
 * broadcast, chosen by type.
 */
class IntentTool(val context: Context) {

    suspend fun invoke(tool: AITool): ToolResult = IntentToolInvoker(this, tool)()

    suspend fun execute(tool: AITool): ToolResult {
        fun p(name: String) = tool.parameters.find { it.name == name }?.value?.takeIf { it.isNotBlank() }
        val action = p("action")
        val packageName = p("package")
        val component = p("component")
        val type = (p("type") ?: "activity").lowercase()
        if (action == null && component == null && packageName == null) {
            return ToolResult(tool.name, false, TextValue(""), "One of action, package or component is required")
        }
        return try {
            val intent = Intent()
            action?.let { intent.action = it }
            if (component != null) {
                // "pkg/.Cls" or "pkg/full.Cls"; a bare class name takes the package parameter
                val cn = ComponentName.unflattenFromString(component)
                    ?: packageName?.let { ComponentName(it, component) }
                    ?: return ToolResult(tool.name, false, TextValue(""), "Invalid component: $component")
                intent.component = cn
            } else if (packageName != null) {
                if (action == null && type == "activity") {
                    val launch = context.packageManager.getLaunchIntentForPackage(packageName)
                        ?: return ToolResult(tool.name, false, TextValue(""), "No launchable activity in $packageName")
                    intent.fillIn(launch, Intent.FILL_IN_COMPONENT or Intent.FILL_IN_ACTION or Intent.FILL_IN_CATEGORIES)
                    intent.component = launch.component
                }
                intent.setPackage(packageName)
            }
            val data = p("data")
            val mimeType = p("mime_type")
            when {
                data != null && mimeType != null -> intent.setDataAndType(Uri.parse(data), mimeType)
                data != null -> intent.data = Uri.parse(data)
                mimeType != null -> intent.type = mimeType
            }
            p("categories")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { intent.addCategory(it) }
            putJsonExtras(intent, p("extras"))

            val target = intent.component?.flattenToShortString() ?: action ?: packageName
            when (type) {
                "broadcast" -> context.sendBroadcast(intent)
                "service" -> context.startService(intent)
                    ?: return ToolResult(tool.name, false, TextValue(""), "Service not found: $target")
                else -> {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
            ToolResult(tool.name, true, TextValue("Intent sent as $type: $target"), null)
        } catch (e: Exception) {
            ToolResult(tool.name, false, TextValue(""), "Failed to execute intent: ${e.message}")
        }
    }
}
