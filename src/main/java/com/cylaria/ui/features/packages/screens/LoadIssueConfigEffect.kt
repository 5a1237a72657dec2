/*
 * Brackets one config fetch with a loading flag. The flag is raised before the IO work and lowered
 * after either success or a caught Exception.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpConfigDisplay
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpMarketViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载指定 [issue] 的 MCP 配置显示信息：在 [Dispatchers.IO] 上获取配置并写入 [configDisplay]，
 * 失败时将异常信息写入 [errorMessage]。
 */
internal suspend fun loadIssueConfigEffect(
    viewModel: McpMarketViewModel,
    issue: GitHubIssue,
    isLoading: MutableState<Boolean>,
    configDisplay: MutableState<McpConfigDisplay?>,
    errorMessage: MutableState<String?>
) {
    isLoading.value = true
    try {
        configDisplay.value = withContext(Dispatchers.IO) {
            viewModel.buildConfigDisplay(issue)
        }
    } catch (t: Exception) {
        // Neither state is cleared before the fetch, so an earlier config or error stays until it
        // is overwritten. The message itself may be null.
        errorMessage.value = t.message
    }
    isLoading.value = false
}
