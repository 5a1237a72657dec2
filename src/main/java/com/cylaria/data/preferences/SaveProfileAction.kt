/*
 * Writes one profile into mutable DataStore preferences as a JSON string.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.model.Profile
import kotlinx.serialization.json.Json

class SaveProfileAction(
    private val profile: Profile
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // The key embeds the id, so saving the same id again overwrites its stored JSON.
        val key = stringPreferencesKey("profile_${profile.id}")
        val value = Json.encodeToString(Profile.serializer(), profile)
        prefs[key] = value
    }
}
