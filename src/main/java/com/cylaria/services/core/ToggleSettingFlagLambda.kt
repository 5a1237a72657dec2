package com.cylaria.services.core

import app.core2.ZipUtils
import com.cylaria.data.preferences.SetBooleanSettingAction
import com.cylaria.data.preferences.getApiDataStore2

/**
 * Toggles the flag, stores the new value in the preferences and updates the state.
 */
internal suspend fun ToggleSettingFlagLambda(holder: ChatStateHolder) {
    val enabled = !holder.isLocked.value
    ZipUtils.updatePreferences(holder.chatPreferences.context.getApiDataStore2(), SetBooleanSettingAction(enabled, null))
    // Set only after the write returns; if the write throws, the state keeps its old value.
    holder.isLocked.value = enabled
}
