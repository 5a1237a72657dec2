package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

/**
 * Reset preference to auto.
 *
 * @param preferencesManager The PreferencesManager to update.
 */
public suspend fun ResetPreferenceToAuto(preferencesManager: PreferencesManager): Unit {
  // Only themeMode is passed to updateSettings; no other setting is given.
  preferencesManager.updateSettings(themeMode = "auto")
}

/** The suspend block the settings page's Java actions build and launch: it runs [ResetPreferenceToAuto]. */
class ResetPreferenceToAuto(private val preferencesManager: PreferencesManager, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        ResetPreferenceToAuto(preferencesManager)
    }
}
