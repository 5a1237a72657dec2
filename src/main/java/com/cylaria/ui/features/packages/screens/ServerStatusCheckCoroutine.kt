/*
 * Runs a one-time startup check of MCP services, guarded by a Boolean state held inside an
 * ObjectRef. While the flag is still false, it refreshes the plugin list, logs whether any entry
 * in serverStatusMap is active, and logs a status line for each installed plugin. The flag becomes
 * true only after all of this finishes, so a throw from fetchWithLoading leaves it false and the
 * next call repeats the check.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.ServerStatus
import com.cylaria.util.AppLog

/**
 * 检查服务器状态
 */
private suspend fun checkServerStatus(
    initialAutoStartPerformed: kotlin.jvm.internal.Ref.ObjectRef<MutableState<Boolean>>,
    serverStatusMap: Map<String, ServerStatus>,
    installedPlugins: Set<String>,
    mcpRepository: McpRepository,
    isRefreshing: androidx.compose.runtime.MutableState<Boolean>,
    lockedPluginOrder: androidx.compose.runtime.MutableState<List<String>?>,
    mcpLocalServer: McpLocalServer
) {
        // 只在第一次初始化时检查服务状态
        if (!initialAutoStartPerformed.element.value) {
            AppLog.debug("MCPConfigScreen", "initialize - checkservicestate")
            
            // 首先获取插件列表
            fetchWithLoading(mcpRepository, isRefreshing, lockedPluginOrder)
            
            // 检查是否有任何服务正在运行
            val hasAnyServiceActiveOrStarting = serverStatusMap.values.any { it.active }
            
            // Both branches only log; nothing is started or stopped here.
            if (hasAnyServiceActiveOrStarting) {
                AppLog.debug("MCPConfigScreen", "MCPservicealreadyin")
            } else {
                AppLog.debug("MCPConfigScreen", "MCPservicenot")
            }
            
            // 输出调试信息
            AppLog.debug("MCPConfigScreen", "installedMCPpluginlist:")
            // Each plugin lookup has its own try, so a failing plugin is logged and the loop moves
            // on to the next one.
            installedPlugins.forEach { pluginId ->
                try {
                    val isEnabled = mcpLocalServer.isServerDisabled(pluginId)
                    AppLog.debug("MCPConfigScreen", "pluginID: $pluginId, enabled: $isEnabled")
                } catch (e: Exception) {
                    AppLog.error("MCPConfigScreen", "noneplugin $pluginId enablestate: ${e.message}")
                }
            }
            
            // 标记为已自动启动，避免重复执行
            initialAutoStartPerformed.element.value = true
        }
    }
