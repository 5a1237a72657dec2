package com.cylaria.core.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.cylaria.core.tools.defaultTool.standard.SystemOperationTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult

private fun AITool.param(name: String): String? = parameters.find { it.name == name }?.value

private fun failed(tool: AITool, message: String) = ToolResult(tool.name, false, TextValue(""), message)

/** send_notification: posts a notification with title and message on the tools' channel. */
class ShowNotificationLambda(private val tools: SystemOperationTools, private val tool: AITool) {
    fun invoke(): ToolResult {
        val message = tool.param("message")
        if (message.isNullOrBlank()) return failed(tool, "Must provide message parameter")
        val title = tool.param("title")?.takeIf { it.isNotBlank() } ?: "Notification"
        return try {
            val manager = tools.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(
                    NotificationChannel(SystemOperationTools.CHANNEL_ID, "AI notifications", NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
            val id = (System.currentTimeMillis() and 0x7fffffff).toInt()
            val notification = NotificationCompat.Builder(tools.context, SystemOperationTools.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build()
            manager.notify(id, notification)
            ToolResult(tool.name, true, TextValue("Notification posted (id=$id)"), null)
        } catch (e: Exception) {
            failed(tool, "Notification failed: ${e.message}")
        }
    }
}

/** open_url: opens an http(s) URL in the browser. */
class OpenUrlLambda(private val tools: SystemOperationTools, private val tool: AITool) {
    fun invoke(): ToolResult {
        val url = tool.param("url")?.trim()
        if (url.isNullOrBlank()) return failed(tool, "Must provide url parameter")
        val full = if (url.contains("://")) url else "https://$url"
        return try {
            tools.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(full)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            ToolResult(tool.name, true, TextValue("Opened $full"), null)
        } catch (e: Exception) {
            failed(tool, "Failed to open URL: ${e.message}")
        }
    }
}

/**
 * modify_system_setting: reads a setting of the system, secure or global table, or writes it
 * when a value is given (writing needs the WRITE_SETTINGS grant).
 */
class SwitchStateLambda(private val tools: SystemOperationTools, private val tool: AITool) {
    fun invoke(): ToolResult {
        val setting = tool.param("setting")
        if (setting.isNullOrBlank()) return failed(tool, "Must provide setting parameter")
        val namespace = (tool.param("namespace") ?: "system").lowercase()
        val value = tool.param("value")
        val resolver = tools.context.contentResolver
        return try {
            if (value != null) {
                val written = when (namespace) {
                    "system" -> Settings.System.putString(resolver, setting, value)
                    "secure" -> Settings.Secure.putString(resolver, setting, value)
                    "global" -> Settings.Global.putString(resolver, setting, value)
                    else -> return failed(tool, "namespace must be system, secure or global")
                }
                if (!written) return failed(tool, "Failed to write $namespace.$setting")
            }
            val current = when (namespace) {
                "system" -> Settings.System.getString(resolver, setting)
                "secure" -> Settings.Secure.getString(resolver, setting)
                "global" -> Settings.Global.getString(resolver, setting)
                else -> return failed(tool, "namespace must be system, secure or global")
            }
            ToolResult(tool.name, true, SystemSettingData(namespace, setting, current ?: ""), null)
        } catch (e: SecurityException) {
            failed(tool, "Permission denied for $namespace.$setting: ${e.message}")
        } catch (e: Exception) {
            failed(tool, "Error accessing setting: ${e.message}")
        }
    }
}

/** vibrate: vibrates for duration_ms (default 500, at most 10 s). */
class VibrateLambda(private val tools: SystemOperationTools, private val tool: AITool) {
    fun invoke(): ToolResult {
        val duration = (tool.param("duration_ms")?.toLongOrNull() ?: 500L).coerceIn(1L, 10_000L)
        return try {
            @Suppress("DEPRECATION")
            val vibrator = tools.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator == null || !vibrator.hasVibrator()) return failed(tool, "No vibrator on this device")
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
            ToolResult(tool.name, true, TextValue("Vibrated for $duration ms"), null)
        } catch (e: Exception) {
            failed(tool, "Vibration failed: ${e.message}")
        }
    }
}

/** list_installed_apps: the installed packages, system apps only when include_system is true. */
class DefaultToolLambda(private val tools: SystemOperationTools, private val tool: AITool) {
    fun invoke(): ToolResult {
        val includeSystem = tool.param("include_system")?.toBoolean() ?: false
        return try {
            val packages = tools.context.packageManager.getInstalledApplications(0)
                .filter { includeSystem || (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
                .map { it.packageName }
                .sorted()
            ToolResult(tool.name, true, AppListData(includeSystem, packages), null)
        } catch (e: Exception) {
            failed(tool, "Error listing apps: ${e.message}")
        }
    }
}
