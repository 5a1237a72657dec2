/*
 * Looks up a user and records their avatar URL in a map keyed by username. A failed result or a
 * thrown exception is only logged.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.util.AppLog

internal suspend fun SkillMarketViewModel.fetchUserAvatar(username: String) {
    try {
        dataRepository.fetchOne(username)
            .onSuccess { user ->
                val mutableWrapper = userAvatars.value.toMutableMap()
                mutableWrapper[username] = user.avatarUrl
                userAvatars.value = mutableWrapper
            }
            .onFailure { e ->
                AppLog.warn("SkillMarketViewModel", "Failed to fetch user avatar for $username: ${e.message}")
            }
    } catch (e: Exception) {
        AppLog.warnWithThrowable("SkillMarketViewModel", "Exception while fetching user avatar for $username", e)
    }
}
