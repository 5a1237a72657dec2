/*
 * Saves the plugin's JSON configuration text through McpLocalServer under pluginId, then shows a
 * short toast; the coroutineScope argument is not used.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.mcp.McpLocalServer
import kotlinx.coroutines.CoroutineScope

class SavePluginConfigAction2(
    private val mcpLocalServer: McpLocalServer,
    private val pluginId: String,
    private val context: Context,
    private val pluginConfigJson: MutableState<String>,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        mcpLocalServer.saveServerConfig(pluginId, pluginConfigJson.value)
        // The toast comes after the save, so a save that throws propagates out of invoke and no
        // toast is shown.
        BrainHelpers.showToast(context, R.string.config_saved, context, Toast.LENGTH_SHORT)
    }
}
