/*
 * Flips the holder's isBusy flag: the negated value is first written to the API data store as a
 * boolean preference, then mirrored into isBusy.
 */
package com.cylaria.services.core

import com.cylaria.data.preferences.ApiDataStore
import com.cylaria.data.preferences.SetBooleanPreference
import app.core2.ZipUtils

/**
 * Affects dependencies: writes dataStore preference key; updates holder.isBusy.
 */
class ToggleSettingCoroutine(
    private val holder: ChatStateHolder
) {
    suspend fun invoke() {
        val newState = !holder.isBusy.value
        ZipUtils.updatePreferences(
            ApiDataStore.getApiDataStore2(holder.chatPreferences.context),
            SetBooleanPreference(newState, null)
        )
        // Assigned only after the write returns, so a throwing write leaves isBusy unchanged.
        holder.isBusy.value = newState
    }
}
