/*
 * Starts deployment of the pending plugin through the view model only when commands are
 * unavailable; the plugin name must then be non-null, because `!!` throws otherwise.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel

/**
 * 自动部署插件
 * 当命令不可用时，自动触发待部署插件的部署流程
 */
private suspend fun DeployPluginIfUnavailable(
    commandsAvailable: Boolean,
    deployViewModel: McpViewModel,
    pluginToDeploy: MutableState<String?>,
) {
    if (!commandsAvailable) {
        deployViewModel.deployPlugin(pluginToDeploy.value!!)
    }
}
