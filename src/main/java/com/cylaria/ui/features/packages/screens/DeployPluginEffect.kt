/*
 * Starts deployment of the plugin named in pluginToDeploy, but only when a name is set and the
 * view model's pending value is empty.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel

internal suspend fun deployPluginEffect(
    deployViewModel: McpViewModel,
    pluginToDeploy: MutableState<String?>
) {
    val name = pluginToDeploy.value
    if (name != null && deployViewModel.pending.value.isEmpty()) {
        deployViewModel.deploy(name)
    }
}
