/*
 * Looks up a user through the data repository and stores the avatar URL under the username, both
 * in the in-memory avatarCache map and in preferences. A failed lookup, a failed save or any
 * thrown exception is only logged, so the caller never receives an error.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.util.AppLog

/**
 * Fetches a user's avatar URL and caches it in memory and in preferences.
 */
class FetchAvatarAction(
    private val viewModel: MCPMarketViewModel,
    private val username: String
) {
    suspend operator fun invoke() {
        try {
            viewModel.dataRepository.fetchOne(username)
                .onSuccess { user ->
                    viewModel.avatarCache.value = viewModel.avatarCache.value.toMutableMap().apply {
                        put(username, user.avatarUrl)
                    }

                    // Save to persistent storage
                    try {
                        // A preferences failure is caught here, so the in-memory entry made above
                        // is kept.
                        viewModel.prefs.edit().putString(username, user.avatarUrl).apply()
                    } catch (e: Exception) {
                        AppLog.errorWithThrowable("MCPMarketViewModel", "Failed to save avatar to preferences", e)
                    }

                    AppLog.debug("MCPMarketViewModel", "Cached and persisted avatar for user: $username")
                }
                .onFailure { error ->
                    AppLog.warn("MCPMarketViewModel", "Failed to fetch avatar for user $username: ${error.message}")
                }
        } catch (e: Exception) {
            AppLog.warnWithThrowable("MCPMarketViewModel", "Exception while fetching avatar for user $username", e)
        }
    }
}
