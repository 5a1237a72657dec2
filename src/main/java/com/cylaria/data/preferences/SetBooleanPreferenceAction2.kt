/*
 * Edit function, usable directly as a DataStore edit transform, that writes isEnabled under the
 * enabledKey of ApiPreferences.DefaultSettings.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPreferenceAction2(
    private val isEnabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        val defaults = ApiPreferences.DefaultSettings
        preferences[defaults.enabledKey] = isEnabled
    }
}
