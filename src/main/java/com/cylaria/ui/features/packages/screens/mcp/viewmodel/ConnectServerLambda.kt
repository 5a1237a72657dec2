/*
 * Hands the given server to the repository as a remote server, without waiting.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import androidx.lifecycle.viewModelScope
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.mcp.addRemoteServer
import kotlinx.coroutines.launch

fun McpServerDetailViewModel.connectServer(server: PluginMetadata) {
        // viewModelScope cancels this work if the view model is cleared.
        viewModelScope.launch {
            repository.addRemoteServer(server)
        }
    }
