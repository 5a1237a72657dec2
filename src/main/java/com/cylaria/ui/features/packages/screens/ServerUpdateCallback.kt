/*
 * Handles saving an edited server by starting the update in the view model's scope, then
 * immediately closing the edit dialog, clearing its error and showing a toast with the server's
 * name.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerDetailViewModel
import kotlinx.coroutines.launch

private class ServerUpdateCallback(
    private val viewModel: McpServerDetailViewModel,
    private val context: Context,
    private val showEditDialog: MutableState<Boolean>,
    private val editError: MutableState<String?>,
) : (PluginMetadata) -> Unit {
    override fun invoke(plugin: PluginMetadata) {
        viewModel.viewModelScope.launch {
            viewModel.updateServer(plugin)
        }
        // These steps do not wait for the launched update, so the dialog closes and the toast
        // appears whatever the update's outcome.
        showEditDialog.value = false
        editError.value = null
        BrainHelpers.showToast(
            context,
            R.string.remote_service_updated,
            arrayOf<Any?>(plugin.name),
            context,
            0,
        )
    }
}
