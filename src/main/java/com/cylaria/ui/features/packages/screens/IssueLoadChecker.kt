/*
 * Triggers a reactions fetch for one issue when it enters composition, keyed on the issue number
 * so a changed number reruns the check against the view model's loading set and reactions map.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.packages.screens.skill.viewmodel.loadIssueReactions
import kotlinx.coroutines.launch

@Composable
fun IssueLoadChecker(viewModel: SkillViewModel, issue: GitHubIssue) {
    LaunchedEffect(issue.number) {
        val number = issue.number
        // Reactions are fetched once per issue: skip if already loading or loaded.
        if (!viewModel.loadingReactions.value.contains(number) &&
            !viewModel.issueReactions.value.containsKey(number)
        ) {
            // Launching in viewModelScope keeps the fetch running even if this effect is cancelled
            // when the item leaves composition.
            viewModel.viewModelScope.launch {
                viewModel.loadIssueReactions(number)
            }
        }
    }
}
