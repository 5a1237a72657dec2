package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/** The user-preferences boolean edit beside [SetFloatPreferenceBlock]'s font scale: the custom font switch. */
class EnabledPreferenceUpdate(private val enabled: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferencesManager.useCustomFont] = enabled
    }
}
