/*
 * Fetches details for one repository and stores them in a map keyed by its URL. A small class
 * captures the arguments so the fetch can be launched later as an action. Failures are only logged
 * and leave the map unchanged.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.util.AppLog

internal suspend fun SkillMarketViewModel.fetchRepositoryInfo(
    owner: String,
    repo: String,
    repositoryUrl: String,
) {
    try {
        dataRepository.fetchPair(owner, repo)
            .onSuccess { res ->
                val mutableWrapper = repositoryInfo.value.toMutableMap()
                mutableWrapper[repositoryUrl] = res
                repositoryInfo.value = mutableWrapper
            }
            .onFailure { e ->
                AppLog.warn(
                    "SkillMarketViewModel",
                    "Failed to fetch repository info for $repositoryUrl: ${e.message}",
                )
            }
    } catch (e: Exception) {
        // Exceptions thrown outside the result callbacks are logged with their stack trace.
        AppLog.warnWithThrowable(
            "SkillMarketViewModel",
            "Exception while fetching repository info for $repositoryUrl",
            e,
        )
    }
}

/** fetchRepositoryInfo as the action LoadSkillRepoAction launches. */
class FetchRepositoryInfo(
    private val viewModel: SkillMarketViewModel,
    private val owner: String,
    private val repo: String,
    private val repositoryUrl: String,
) {
    /**
     * Forwards the captured owner, repo and URL to the extension function.
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.fetchRepositoryInfo(owner, repo, repositoryUrl)
}
