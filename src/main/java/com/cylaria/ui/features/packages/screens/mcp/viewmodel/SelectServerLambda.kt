/*
 * Installs a server from a previously chosen zip file and publishes progress and the final result
 * through the view model's state holders.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.data.mcp.ErrorResult
import com.cylaria.data.mcp.InstallingState
import com.cylaria.data.mcp.PluginMetadata
import kotlinx.coroutines.launch

fun McpServerDetailViewModel.installFromZip(server: PluginMetadata) {
        viewModelScope.launch {
            // Track the current selected server
            selectedServerState.value = server
            installState.value = InstallingState.INSTANCE
            busyState.value = null

            // Without a chosen zip, it reports an error and clears the install state instead of
            // installing.
            if (selectedUri == null) {
                busyState.value = ErrorResult(context.getString(R.string.mcp_error_no_zip_selected))
                installState.value = null
                return@launch
            }
            // The returned result becomes the busy state, and each progress update replaces
            // installState.
            busyState.value = repository.installLocalZip(
                uniqueName = server.id,
                entryName = server.name,
                description = server.description,
                authors = server.author,
                zipUri = selectedUri!!,
                onProgress = { state -> installState.value = state }
            )
            // A repeat install needs a new zip selection, and this id's readme cache entry is
            // dropped.
            selectedUri = null
            readmeCache.remove(server.id)
        }
    }
