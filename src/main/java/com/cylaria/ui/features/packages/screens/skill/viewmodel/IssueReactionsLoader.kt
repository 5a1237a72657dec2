/*
 * Fetches the reactions for one issue and stores them per issue number, marking the issue in a
 * shared loading set until the call ends. Unlike the comment loader, failures are only logged and
 * errorMessage is left untouched.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.data.api.fetchSlice
import com.cylaria.util.AppLog

/** 加载 issue 的表情回应 */
internal suspend fun SkillViewModel.loadIssueReactions(issueNumber: Int) {
    try {
        // This line is inside the try, but the finally block still removes the number on every
        // exit.
        loadingReactions.value = loadingReactions.value + issueNumber

        // A success copies the map, overwrites this issue's entry and assigns a new instance, so
        // observers see the change.
        repository.fetchSlice("example-owner", "CylariaSkillMarket", issueNumber)
            .fold(
                onSuccess = { update ->
                    val updated = issueReactions.value.toMutableMap()
                    updated[issueNumber] = update
                    issueReactions.value = updated
                },
                onFailure = { error ->
                    AppLog.errorWithThrowable(
                        "SkillMarketViewModel",
                        "Failed to load reactions for issue #$issueNumber",
                        error
                    )
                }
            )
    } catch (e: Exception) {
        AppLog.errorWithThrowable(
            "SkillMarketViewModel",
            "Exception while loading reactions for issue #$issueNumber",
            e
        )
    } finally {
        loadingReactions.value = loadingReactions.value - issueNumber
    }
}
