package com.cylaria.services.core

import app.core2.ZipUtils
import com.cylaria.data.preferences.SetBooleanPreferenceAction
import com.cylaria.data.preferences.getApiDataStore2

/**
 * Toggles the flag, stores the new value in the preferences and updates the state.
 */
internal suspend fun ToggleStoredFlagLambda(holder: ChatStateHolder) {
    val enabled = !holder.isFilterActive.value
    ZipUtils.updatePreferences(holder.chatPreferences.context.getApiDataStore2(), SetBooleanPreferenceAction(enabled, null))
    // The state is set only after the preference write returns, so a throwing write leaves the old
    // value.
    holder.isFilterActive.value = enabled
}
