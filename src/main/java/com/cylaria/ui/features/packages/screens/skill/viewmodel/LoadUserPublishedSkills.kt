/*
 * Loads the signed-in user's published skills into view model state by querying the repository
 * with their login. It queries first under the skill-plugin label and, only if that succeeds with
 * no results, again without a label. The loading flag spans the attempt and is cleared in finally.
 * Failures, whether returned or thrown, become a localized error message plus a log entry.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.R
import com.cylaria.util.AppLog

/** Loads the current user's published skills via a two-tier label fallback strategy. */
internal class LoadUserPublishedSkills(
    private val viewModel: SkillViewModel,
) {
    suspend operator fun invoke() {
        // Checked before the loading flag is set, so a logged-out call sets only the error.
        if (!viewModel.authPreferences.isLoggedIn()) {
            viewModel._errorMessage.value = viewModel.context.getString(R.string.skillmarket_github_login_required)
            return
        }

        viewModel._isLoading.value = true
        try {
            viewModel._errorMessage.value = null

            val userInfo = viewModel.authPreferences.getUserInfo()
            if (userInfo == null) {
                viewModel._errorMessage.value = viewModel.context.getString(R.string.skillmarket_unable_get_user_info)
                // This return still runs finally, which resets loading.
                return
            }

            // Try new index label (skill-plugin) first
            val labelForNewSearch = viewModel.repository.queryAll("CylariaSkillMarket", "skill-plugin", userInfo.login)

            // A failed first query is passed through with no fallback. After an empty success, the
            // unfiltered query's success or failure becomes the result.
            val result = labelForNewSearch.fold(
                onSuccess = { skills ->
                    if (skills.isNotEmpty()) {
                        Result.success(skills)
                    } else {
                        // Fallback: remove label limit
                        viewModel.repository.queryAll("CylariaSkillMarket", null, userInfo.login)
                    }
                },
                onFailure = { Result.failure(it) }
            )

            result
                .onSuccess { viewModel._publishedSkills.value = it }
                .onFailure { e ->
                    viewModel._errorMessage.value = viewModel.context.getString(R.string.skillmarket_load_published_failed, e.message ?: "")
                    AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to load user published skills", e)
                }
        } catch (e: Exception) {
            // Thrown exceptions get the network-error text, unlike failed Results.
            viewModel._errorMessage.value = viewModel.context.getString(R.string.skillmarket_network_error, e.message ?: "")
            AppLog.errorWithThrowable("SkillMarketViewModel", "Network error while loading user published skills", e)
        } finally {
            viewModel._isLoading.value = false
        }
    }
}
