package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

fun SetBooleanSettingLambda(
    preferencesManager: PreferencesManager,
    enabled: Boolean,
) = suspend {
  // The boolean setting written here is only landingPageEnabled.
  preferencesManager.updatePreferences(landingPageEnabled = enabled)
}

/** The suspend block the settings page's Java actions build and launch: it runs [SetBooleanSettingLambda]. */
class SetBooleanSettingLambda(private val preferencesManager: PreferencesManager, private val value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() {
        SetBooleanSettingLambda(preferencesManager, value)()
    }
}
