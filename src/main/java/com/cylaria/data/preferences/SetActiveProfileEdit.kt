/*
 * A DataStore edit that records the given id as the active profile, replacing any earlier value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetActiveProfileEdit(
    private val profileId: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.activeProfileId] = profileId
    }
}
