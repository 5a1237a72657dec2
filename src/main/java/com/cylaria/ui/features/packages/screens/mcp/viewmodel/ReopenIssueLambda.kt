/*
 * Reopens a published market issue through the data repository so the plugin is listed again, but
 * only after checking GitHub login. While it runs, the view model is flagged busy. Failures are
 * reported through the view model's error message, and on success the matching issue's state is
 * patched in the cached list.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.R
import com.cylaria.util.AppLog

/**
 * 重新发布已发布的插件
 */
internal suspend fun reopenIssue(vm: McpViewModel2, issueNumber: Int, title: String) {
    if (!vm.authPreferences.isLoggedIn()) {
        vm.errorMessage.value = vm.context.getString(R.string.mcp_market_github_login_required)
        return
    }

    // Busy is cleared in finally, so it resets whether the call succeeds, fails or throws.
    vm.isBusy.value = true
    vm.errorMessage.value = null

    val owner = MCPMarketViewModel.MARKET_OWNER
    val repo = MCPMarketViewModel.MARKET_REPO

    try {
        vm.dataRepository.fetchRaw(owner, repo, issueNumber, "open").onSuccess {
            AppLog.debug("MCPMarketViewModel", "Successfully reopened issue #$issueNumber")
            android.widget.Toast.makeText(
                vm.context,
                vm.context.getString(R.string.mcp_market_plugin_republished_to_market, title),
                android.widget.Toast.LENGTH_SHORT
            ).show()
            // 更新本地列表中的状态
            val currentList = vm.issues.value.toMutableList()
            // If the issue is not in the loaded list, only the toast shows and the list is left
            // unchanged.
            val index = currentList.indexOfFirst { it.number == issueNumber }
            if (index != -1) {
                currentList[index] = currentList[index].copy(state = "open")
                vm.issues.value = currentList
            }
        }.onFailure { error ->
            AppLog.errorWithThrowable("MCPMarketViewModel", "Failed to reopen issue #$issueNumber", error)
            vm.errorMessage.value = vm.context.getString(
                R.string.mcp_market_republish_failed_with_error,
                error.message ?: ""
            )
        }
    } catch (e: Exception) {
        // Exceptions thrown, rather than returned as a failed result, get the same error message.
        vm.errorMessage.value = vm.context.getString(R.string.mcp_market_republish_failed_with_error, e.message ?: "")
        AppLog.errorWithThrowable("MCPMarketViewModel", "Failed to reopen published plugin", e)
    } finally {
        vm.isBusy.value = false
    }
}
