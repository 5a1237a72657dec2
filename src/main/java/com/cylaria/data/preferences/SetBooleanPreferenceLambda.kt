/*
 * Suspending edit that stores the captured Boolean under IS_ENABLED_KEY, overwriting any earlier
 * value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Lambda implementation for setting boolean preferences
 */
class SetBooleanPreferenceLambda(
    private val isEnabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // The same captured value is written on every invoke.
        preferences[WaifuPreferences.IS_ENABLED_KEY] = isEnabled
    }
}
