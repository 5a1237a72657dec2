package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpRepository

/**
 * The packages screens' loading helpers under the holder name their actions call
 * (RefreshPluginsAction, PackageLoader).
 */
object ErrorState {
    suspend fun fetchWithLoading(
        mcpRepository: McpRepository,
        isRefreshing: MutableState<Boolean>,
        lockedPluginOrder: MutableState<List<String>?>
    ) = com.cylaria.ui.features.packages.screens.fetchWithLoading(mcpRepository, isRefreshing, lockedPluginOrder)

    fun setLoadingFlag(isLoading: MutableState<Boolean>, value: Boolean) {
        isLoading.value = value
    }
}
