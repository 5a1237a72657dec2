/*
 * Removes the given issue from the market by its number, once for each distinct issue passed in.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.RemoveFromMarket
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import kotlinx.coroutines.launch

@Composable
fun DeleteIssueEffect(viewModel: SkillViewModel, deletingIssue: GitHubIssue) {
    LaunchedEffect(deletingIssue) {
        // It runs in viewModelScope rather than in the effect's own coroutine, so leaving
        // composition does not cancel a removal that has already started.
        viewModel.viewModelScope.launch {
            RemoveFromMarket(viewModel, deletingIssue.number)()
        }
    }
}
