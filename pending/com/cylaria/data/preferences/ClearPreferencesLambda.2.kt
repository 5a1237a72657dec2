/*
 * Suspending transform that empties the given MutablePreferences, removing every stored entry.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class ClearPreferencesLambda : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}
