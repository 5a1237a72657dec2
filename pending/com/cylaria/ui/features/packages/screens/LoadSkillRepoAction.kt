package com.cylaria.ui.features.packages.screens

import androidx.lifecycle.q0_2
import com.cylaria.ui.features.packages.screens.skill.viewmodel.FetchRepositoryInfo
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.skill.PageState
import strings.StringUtils

class LoadSkillRepoAction(
    private val skillInfo: PageState,
    private val viewModel: SkillViewModel,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (!StringUtils.isEmpty(skillInfo.repositoryUrl) && !StringUtils.isEmpty(
                skillInfo.repositoryUrl
            )
        ) {
            val repositoryUrl = skillInfo.repositoryUrl
            val currentRepoInfos = viewModel.repoInfos.value
            // A URL already present in repoInfos is never fetched again. An empty URL does
            // nothing.
            if (!currentRepoInfos.containsKey(repositoryUrl)) {
                // Owner and repository name follow the GitHub prefix
                val pathPart =
                    StringUtils.substringAfter(repositoryUrl, "https://github.com/")
                val parts = StringUtils.split(pathPart, arrayOf("/"), 6)
                if (parts.size >= 2) {
                    val owner = parts[0]
                    val repo = parts[1]
                    // The fetch runs on the scope from q0_2.j(viewModel), not on the
                    // coroutineScope passed in, so this returns without waiting for it.
                    q0_2.j(viewModel).launch {
                        FetchRepositoryInfo(viewModel, owner, repo, repositoryUrl)(this)
                    }
                    return
                } else {
                    // With fewer than two path parts nothing is fetched, and repoInfos is left
                    // unchanged.
                    AppLog.warn("SkillMarketViewModel", "Invalid repository URL: $repositoryUrl")
                    return
                }
            }
        }
    }
}
