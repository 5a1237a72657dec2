/*
 * Posts a comment on a market issue by passing the market owner, market repo, issue number and
 * text to repository.fetchPage, and calls onCommentPosted on success. The issue number stays in
 * the commenting-issues state for the whole attempt. Both failed Results and thrown exceptions set
 * the same localized error and write a log entry.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.R
import com.cylaria.util.AppLog

/** Posts a comment on a GitHub Issue and notifies the view model on success. */
internal class PostIssueCommentJob(
    private val viewModel: SkillViewModel,
    private val issueNumber: Int,
    private val text: String,
) {
    suspend operator fun invoke() {
        // Added before the login check, so the finally block removes it even on the early return.
        viewModel._commentingIssues.value = viewModel._commentingIssues.value + issueNumber
        try {
            if (!viewModel.authPreferences.isLoggedIn()) {
                viewModel._errorMessage.value = viewModel.context.getString(R.string.skillmarket_github_login_required)
                return
            }
            viewModel.repository.fetchPage(SkillMarketViewModel.MARKET_OWNER, SkillMarketViewModel.MARKET_REPO, issueNumber, text)
                .onSuccess { viewModel.onCommentPosted(issueNumber) }
                .onFailure { e ->
                    viewModel._errorMessage.value = viewModel.context.getString(R.string.skillmarket_post_comment_failed, e.message ?: "")
                    AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to post issue comment", e)
                }
        } catch (e: Exception) {
            viewModel._errorMessage.value = viewModel.context.getString(R.string.skillmarket_post_comment_failed, e.message ?: "")
            AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to post issue comment", e)
        } finally {
            viewModel._commentingIssues.value = viewModel._commentingIssues.value - issueNumber
        }
    }
}
