/*
 * Persists the live-icon visibility flag through the display preferences manager, then sets the
 * success-message state to true so the screen can show it.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

suspend fun DisplaySettingsSaveJob(
    displayPreferencesManager: DisplayPreferencesManager,
    shouldShow: Boolean,
    showSaveSuccessMessage: MutableState<Boolean?>?
) {
    displayPreferencesManager.save(
        shouldShowLiveIcon = shouldShow
    )
    showSaveSuccessMessage!!.value = true
}
