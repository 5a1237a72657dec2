/*
 * Turns a plugin's GitHub repository URL into an owner and a name, then asks the view model to
 * load that repository's details in the view model's own coroutine scope. It skips URLs it already
 * holds and logs URLs it cannot split.
 */
package com.cylaria.ui.features.packages.screens

import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import com.cylaria.util.AppLog
import kotlinx.coroutines.launch
import app.model.skill.PluginInfo

/**
 * 获取仓库信息
 * 从 GitHub URL 中提取仓库所有者和名称，并触发仓库详情加载
 */
private suspend fun FetchRepositoryInfo(
    pluginInfo: PluginInfo,
    viewModel: McpViewModel2
) {
    if (pluginInfo.repositoryUrl.isNotBlank()) {
        val repoUrl = pluginInfo.repositoryUrl
        // GUARD: skip if the URL is blank or already present
        if (repoUrl.isBlank() || repoUrl in viewModel.repositoryInfo.value) return

        val cleanUrl = repoUrl.removePrefix("https://github.com/")
        val parts = cleanUrl.split("/")

        if (parts.size >= 2) {
            val owner = parts[0]
            val name = parts[1]

            // The launch returns at once, so this function finishes before the details are loaded.
            viewModel.viewModelScope.launch {
                viewModel.FetchRepositoryInfo(owner, name, repoUrl)
            }
        } else {
            AppLog.e("MCPMarketViewModel", "Invalid repository URL: $repoUrl")
        }
    }
}
