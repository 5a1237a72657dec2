package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the plugin list with the refreshing flag set; the locked plugin order is let go so the
 * list is sorted afresh once loaded.
 */
suspend fun fetchWithLoading(
    mcpRepository: McpRepository,
    isRefreshing: MutableState<Boolean>,
    lockedPluginOrder: MutableState<List<String>?>
) {
    isRefreshing.value = true
    try {
        withContext(Dispatchers.IO) { mcpRepository.initialize() }
        lockedPluginOrder.value = null
    } finally {
        isRefreshing.value = false
    }
}
