/*
 * Saves a float as the model temperature through PreferencesManager.updateModelSettings. The class
 * wraps that call as a suspend block that takes a CoroutineScope, so it can be launched as a
 * coroutine body.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun SetFloatPreferenceAction(preferencesManager: PreferencesManager, value: Float) {
  preferencesManager.updateModelSettings(
    temperature = value,
  )
}

/** The suspend block SettingsActionDispatcher builds and launches: it runs [SetFloatPreferenceAction]. */
class SetFloatPreferenceAction(private val preferencesManager: PreferencesManager, private val value: Float, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        SetFloatPreferenceAction(preferencesManager, value)
    }
}
