/*
 * Loads the skill view model's data for one issue, keyed only by the issue number.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

internal suspend fun skillLoadTask(viewModel: SkillViewModel, issue: GitHubIssue) {
    viewModel.loadIssue(issue.number)
}
