/*
 * Writes one boolean preference by calling updatePreferences with every other argument null, and
 * also wraps that call as a suspend lambda object.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/** 保存布尔偏好设置 */
suspend fun SaveBooleanPreference2(preferencesManager: PreferencesManager, enabled: Boolean) {
    // Only the last of the 38 positional arguments carries the value; moving it changes which
    // parameter receives enabled.
    preferencesManager.updatePreferences(
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, enabled
    )
}

/** The suspend block the settings page's Java actions build and launch: it runs [SaveBooleanPreference2]. */
class SaveBooleanPreference2(private val preferencesManager: PreferencesManager, private val value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    /**
     * Each invocation writes the same captured value again.
     */
    override suspend fun invoke() {
        SaveBooleanPreference2(preferencesManager, value)
    }
}
