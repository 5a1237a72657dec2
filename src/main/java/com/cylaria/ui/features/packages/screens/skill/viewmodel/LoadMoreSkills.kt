/*
 * Loads the next skill batch on the IO dispatcher and appends it to the list without duplicate
 * ids. An empty batch clears hasMore.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 加载更多技能，按 id 去重后追加到列表 */
internal suspend fun SkillViewModel.loadMoreSkills() {
    isLoading.value = true
    errorMessage.value = null

    try {

        val newData = withContext(Dispatchers.IO) {
            ClawHubPackagesLoader(searchQuery, this@loadMoreSkills)
        }

        if (newData.isEmpty()) {
            hasMore.value = false
            // The finally block still resets isLoading after this early return.
            return
        }

        val mergedSkills = packages.value + newData

        // distinctBy keeps the first item for each id, so ids [1,2] plus [2,3] give [1,2,3] and
        // keep the old 2.
        packages.value = mergedSkills.distinctBy { it.id }
    } catch (e: Exception) {
        AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to load more skill market data", e)
    } finally {
        isLoading.value = false
    }
}
