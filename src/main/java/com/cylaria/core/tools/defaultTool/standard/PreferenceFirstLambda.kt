/*
 * Gets the preferences store from UserPreferencesStore.getInstance(), suspends until its
 * preferenceFlow emits, and returns that first string.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.data.preferences.UserPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class PreferenceFirstLambda() {
    suspend operator fun invoke(coroutineScope: CoroutineScope): String =
        with(UserPreferencesStore.getInstance()) { preferenceFlow.first() }
}
