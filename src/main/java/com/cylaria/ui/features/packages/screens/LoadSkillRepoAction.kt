/*
 * Starts a fetch of repository details for a skill page, but only when its repository URL is set
 * and the view model's repoInfos has no key for that URL. The owner and repository name are cut
 * from the URL and handed, together with the full URL, to FetchRepositoryInfo on viewModelScope. A
 * URL that yields fewer than two path parts is logged as a warning, and no fetch starts.
 */
package com.cylaria.ui.features.packages.screens

import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.packages.screens.skill.viewmodel.FetchRepositoryInfo
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.skill.PageState

class LoadSkillRepoAction(
    private val skillInfo: PageState,
    private val viewModel: SkillViewModel,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (!skillInfo.repositoryUrl.isEmpty() && !skillInfo.repositoryUrl.isEmpty()
        ) {
            val repositoryUrl = skillInfo.repositoryUrl
            val currentRepoInfos = viewModel.repoInfos.value
            // A URL already present as a key returns at once without fetching.
            if (!currentRepoInfos.containsKey(repositoryUrl)) {
                // Owner and repository name follow the GitHub prefix
                val pathPart =
                    repositoryUrl.substringAfter("https://github.com/")
                val parts = pathPart.split("/")
                if (parts.size >= 2) {
                    val owner = parts[0]
                    val repo = parts[1]
                    // The fetch runs on the view model's scope, not on the
                    // coroutineScope passed in, so this returns without waiting for it.
                    viewModel.viewModelScope.launch {
                        FetchRepositoryInfo(viewModel, owner, repo, repositoryUrl)(this)
                    }
                    return
                } else {
                    AppLog.warn("SkillMarketViewModel", "Invalid repository URL: $repositoryUrl")
                    return
                }
            }
        }
    }
}
