/*
 * Fetches the first page of comments for one issue and stores it in a map keyed by issue number.
 * The issue number stays in a shared loading set for the whole call. Any failure sets a localized
 * error message and is logged.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.R
import com.cylaria.data.api.fetchRange
import com.cylaria.util.AppLog

/** 加载 issue 的评论（第 1 页，每页 50 条） */
internal suspend fun SkillViewModel.loadIssueComments(issueNumber: Int) {
    // Adding the number before the request lets the UI track loading per issue; the finally block
    // removes it again on every exit.
    loadingIssues.value = loadingIssues.value + issueNumber

    try {
        // Adding a pair to the map replaces any earlier comments stored for the same issue.
        repository.fetchRange("example-owner", "CylariaSkillMarket", issueNumber, 1, 50)
            .fold(
                onSuccess = { update ->
                    issueComments.value = issueComments.value + (issueNumber to update)
                },
                onFailure = { e ->
                    errorMessage.value = context.getString(R.string.skillmarket_load_comments_failed, e.message ?: "")
                    AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to load issue comments", e)
                }
            )
    } catch (e: Exception) {
        // This handles an exception thrown outside the returned result, with the same message and
        // log as onFailure.
        errorMessage.value = context.getString(R.string.skillmarket_load_comments_failed, e.message ?: "")
        AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to load issue comments", e)
    } finally {
        loadingIssues.value = loadingIssues.value - issueNumber
    }
}
