/*
 * Adds a reaction to an issue through the repository and appends the result to the view model's
 * per-issue like cache. The issue number stays in _pendingLikes for the whole call and is removed
 * in finally, whatever the outcome.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import android.widget.Toast
import com.cylaria.R
import com.cylaria.util.AppLog

suspend fun SkillMarketViewModel.addReaction(issueNumber: Int, reactionType: String) {
        _pendingLikes.value = _pendingLikes.value + issueNumber
        try {
            // Returns a Result, so failures reported by the repository go to onFailure, while
            // exceptions thrown here go to the catch with a different message.
            val result = repository.fetchRecords("example-owner", "CylariaSkillMarket", issueNumber, reactionType)
            // On success, a copy of the map is updated and reassigned, so observers of
            // _likesByIssue receive a new value.
            result.fold(
                onSuccess = { reaction ->
                    // 更新本地缓存
                    val current = _likesByIssue.value.toMutableMap()
                    val existing = current[issueNumber] ?: emptyList()
                    current[issueNumber] = existing + reaction
                    _likesByIssue.value = current

                    Toast.makeText(context, "Liked successfully!", Toast.LENGTH_SHORT).show()
                },
                onFailure = { error ->
                    _errorMessage.value = context.getString(R.string.skillmarket_like_failed, error.message ?: "")
                    AppLog.e("SkillMarketViewModel", "Failed to add reaction to issue #$issueNumber", error)
                }
            )
        } catch (e: Exception) {
            // A null exception message is formatted as an empty string.
            _errorMessage.value = context.getString(R.string.skillmarket_like_error, e.message ?: "")
            AppLog.e("SkillMarketViewModel", "Exception while adding reaction to issue #$issueNumber", e)
        } finally {
            _pendingLikes.value = _pendingLikes.value - issueNumber
        }
    }
