package com.cylaria.ui.features.packages.screens

import app.model.skill.PluginInfo
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpMarketViewModel

/**
 * Fetches repository info for [pluginInfo] when its repository URL is not blank.
 */
internal suspend fun pluginInfoEffect(pluginInfo: PluginInfo, viewModel: McpMarketViewModel) {
    // An empty or whitespace-only URL skips the fetch, so no request is made.
    if (!pluginInfo.repoUrl.isBlank()) {
        viewModel.fetchRepoInfo(pluginInfo.repoUrl)
    }
}
