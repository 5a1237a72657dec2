package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setBooleanPreference(isEnabled: Boolean) {
    // Writes only this key, so other entries in the same edit stay unchanged.
    this[SettingsKeys.enabledKey] = isEnabled
}

/** Edit block of [setBooleanPreference], in the form the chat state's busy toggle builds it. */
class SetBooleanPreference(private val isEnabled: Boolean, continuation: kotlin.coroutines.Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) = preferences.setBooleanPreference(isEnabled)
}
