package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.plugins.PluginState
import com.cylaria.data.mcp.plugins.SuccessStatus

@Composable
fun PluginDeployedToastEffect(
    deploymentStatus: State<PluginState>,
    currentDeployingPlugin: State<String?>,
    context: Context,
    mcpRepository: McpRepository
) {
    // Show success message when plugin is deployed
    LaunchedEffect(deploymentStatus.value) {
        // Fires when the status value changes to a SuccessStatus. Other states show nothing.
        if (deploymentStatus.value is SuccessStatus) {
            // With no plugin id recorded, no toast is shown.
            currentDeployingPlugin.value?.let { pluginId ->
                // Get the plugin name for display
                val pluginName = getDisplayName(pluginId, mcpRepository)
                BrainHelpers.showFormattedToast(
                    context,
                    R.string.plugin_deployed_success,
                    arrayOf<Any>(pluginName),
                    context,
                    0
                )
            }
        }
    }
}

/** The plugin's name as installed, or its id when it has no metadata. */
internal fun getDisplayName(pluginId: String, mcpRepository: McpRepository): String =
    mcpRepository.getMetadata(pluginId)?.name ?: pluginId
