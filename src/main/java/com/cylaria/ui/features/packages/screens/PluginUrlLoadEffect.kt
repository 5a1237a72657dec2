package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import app.model.skill.PluginInfo

/**
 * Effect that passes the plugin's repository URL to the ViewModel when it is not blank.
 */
@Composable
private fun PluginUrlLoadEffect(pluginInfo: PluginInfo, viewModel: McpViewModel2) {
    // Keyed on the URL, so a changed URL loads again; a blank URL makes no call.
    LaunchedEffect(pluginInfo.repositoryUrl) {
        if (!pluginInfo.repositoryUrl.isBlank()) {
            viewModel.loadRepository(pluginInfo.repositoryUrl)
        }
    }
}
