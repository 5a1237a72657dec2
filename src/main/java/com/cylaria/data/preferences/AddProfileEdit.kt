/*
 * Adds or updates one profile inside a DataStore edit. The id joins a JSON-encoded id list, the
 * profile is stored as JSON under its own key, and a migration flag is set.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.model.Profile
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class AddProfileEdit(
    private val profileId: String,
    private val newProfile: Profile
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // A missing or unparsable id list starts over as an empty list
        val currentIds = try {
            val jsonStr = prefs[PreferenceKeys.profileIds] ?: "[]"
            Json.Default.decodeFromString(ListSerializer(String.serializer()), jsonStr).toMutableList()
        } catch (e: Exception) {
            mutableListOf<String>()
        }
        // Duplicates are skipped, so adding an existing id keeps the list as is (["a","b"] plus
        // "a" stays ["a","b"]) and only overwrites the stored profile.
        if (!currentIds.contains(profileId)) currentIds.add(profileId)
        prefs[PreferenceKeys.profileIds] = Json.Default.encodeToString(ListSerializer(String.serializer()), currentIds)
        // Each profile gets its own key, so id "a" is stored under "profile_a".
        val profileKey = stringPreferencesKey("profile_$profileId")
        prefs[profileKey] = Json.Default.encodeToString(Profile.serializer(), newProfile)
        prefs[PreferenceKeys.profilesMigrated] = true
    }
}
