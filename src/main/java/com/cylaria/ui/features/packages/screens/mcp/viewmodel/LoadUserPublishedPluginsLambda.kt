/*
 * Loads the logged-in user's published plugins into userPlugins. It queries every issue of the
 * market owner and repository through DataRepository.queryAll, then keeps the issues whose author
 * login matches the stored user. There are three error paths: a failed query result, missing user
 * info, and a thrown exception. Each sets its own localized message, and isLoading is cleared in
 * finally.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.R
import com.cylaria.data.api.DataRepository
import com.cylaria.util.AppLog

class LoadUserPublishedPluginsLambda(private val viewModel: McpViewModel2) {

    suspend fun invoke() {
        // This check runs before isLoading is set, so a logged-out call shows the error without
        // touching the loading flag.
        if (!viewModel.authPreferences.isLoggedIn()) {
            viewModel.errorMessage.value = viewModel.context.getString(R.string.mcp_market_github_login_required)
            return
        }

        viewModel.isLoading.value = true
        viewModel.errorMessage.value = null

        try {
            val userInfo = viewModel.authPreferences.getUserInfo()
            if (userInfo != null) {
                // The user's own issues of the market repository, open and closed.
                val pluginsResult = DataRepository.queryAll(
                    viewModel.dataRepository,
                    MCPMarketViewModel.MARKET_OWNER,
                    MCPMarketViewModel.MARKET_REPO,
                    null
                ).map { issues -> issues.filter { it.user.login == userInfo.login } }
                // Result.map applies the login filter only on success, and a failure passes
                // through unchanged to this branch.
                pluginsResult.exceptionOrNull()?.let { exception ->
                    viewModel.errorMessage.value =
                        viewModel.context.getString(
                            R.string.mcp_market_load_published_failed_with_error,
                            exception.message.orEmpty()
                        )
                    AppLog.errorWithThrowable(
                        "MCPMarketViewModel",
                        "Failed to load user published plugins",
                        exception
                    )
                } ?: run {
                    // This runs when the result holds no exception, and then stores the filtered
                    // issue list.
                    viewModel.userPlugins.value = pluginsResult.getOrNull()
                }
            } else {
                viewModel.errorMessage.value =
                    viewModel.context.getString(R.string.mcp_market_get_user_info_failed)
            }
        } catch (e: Exception) {
            viewModel.errorMessage.value =
                viewModel.context.getString(R.string.mcp_market_network_error_with_error,
                    e.message.orEmpty()
                )
            AppLog.errorWithThrowable("MCPMarketViewModel", "Network error while loading user published plugins", e)
        } finally {
            viewModel.isLoading.value = false
        }
    }
}
