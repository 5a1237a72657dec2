package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class McpServerDetailViewModel(private val context: android.content.Context, private val repository: com.cylaria.data.mcp.McpRepository) : ViewModel() {

    private val selectedServerState = MutableStateFlow<com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpMarketplaceItem?>(null)
    val selectedServer = selectedServerState.asStateFlow()

    /**
     * This stays null until an operation first sets it, so observers see three states: null, true
     * and false.
     */
    private val busyState = MutableStateFlow<Boolean?>(null)
    val busy = busyState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    val error = errorState.asStateFlow()

    private val readmeCache = mutableMapOf<String, String?>()
    private var selectedUri: android.net.Uri? = null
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
}
