/*
 * Reloads the skill view model first, then reloads the given issue's details by its number.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

internal suspend fun refreshIssue(viewModel: SkillViewModel, issue: GitHubIssue) {
    viewModel.reload()
    // 重新加载issue详情
    viewModel.loadIssue(issue.number)
}
