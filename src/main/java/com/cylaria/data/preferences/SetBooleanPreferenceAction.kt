package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPreferenceAction(
    private val isEnabled: Boolean
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Overwrites one shared flag; the key is not per profile.
        prefs[ChatCoreHelper.enabledKey] = isEnabled
    }
}
