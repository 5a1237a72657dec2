/*
 * Submits a trimmed comment for an issue on the view model's scope, then closes the comment dialog
 * and empties the text.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.PostIssueCommentJob
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import kotlinx.coroutines.launch

internal suspend fun skillSaveJob(viewModel: SkillViewModel, issue: GitHubIssue, commentText: MutableState<String>, showCommentDialog: MutableState<Boolean>) {
    val issueNumber = issue.number
    val text = commentText.value
    val body = text.trim()
    // Blank comments are not posted
    if (!body.isBlank()) {
        // The job is launched on viewModelScope and not awaited, so this function returns at once.
        viewModel.viewModelScope.launch {
            PostIssueCommentJob(viewModel, issueNumber, body)
        }
    }
    // The dialog closes and the text clears even when the comment was blank.
    showCommentDialog.value = false
    commentText.value = ""
}
