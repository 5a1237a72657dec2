package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class McpServerDetailViewModel(internal val context: android.content.Context, internal val repository: com.cylaria.data.mcp.McpRepository) : ViewModel() {

    internal val selectedServerState = MutableStateFlow<com.cylaria.data.mcp.PluginMetadata?>(null)
    val selectedServer = selectedServerState.asStateFlow()

    /**
     * This stays null until an install first finishes, then holds its result.
     */
    internal val busyState = MutableStateFlow<com.cylaria.data.mcp.McpResult?>(null)
    val busy = busyState.asStateFlow()

    /** The install's progress: installing, downloading, extracting, installed. */
    internal val installState = MutableStateFlow<com.cylaria.data.mcp.McpState?>(null)
    val install = installState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    val error = errorState.asStateFlow()

    internal val readmeCache = mutableMapOf<String, String?>()
    /** The zip the user picked for the next install from a zip. */
    var selectedUri: android.net.Uri? = null
    /**
     * The first call for each serverId runs repository.getReadme on the caller's thread.
     * mutableMapOf does no locking, so calls should come from one thread.
     */
    fun fetchReadme(serverId: String): String? {
        // Null results are cached too, so they are not fetched again
        if (readmeCache.containsKey(serverId)) {
            return readmeCache[serverId]
        }
        val content = repository.getReadme(serverId)
        readmeCache[serverId] = content
        return content
    }
    init { viewModelScope.launch { } }

    /** Saves an edited remote server's metadata and reloads the install state. */
    suspend fun updateServer(plugin: com.cylaria.data.mcp.PluginMetadata) {
        com.cylaria.data.mcp.McpLocalServer.getInstance(context).savePluginData(plugin)
        readmeCache.remove(plugin.id)
        repository.refresh()
    }
}
