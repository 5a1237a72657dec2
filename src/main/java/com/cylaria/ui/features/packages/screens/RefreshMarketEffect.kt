/*
 * Suspends until the market view model's refresh returns and adds no error handling, so any
 * exception reaches the caller.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpMarketViewModel

/**
 * Refreshes the plugin market.
 */
internal suspend fun refreshMarketEffect(marketViewModel: McpMarketViewModel) {
    marketViewModel.refresh()
}
