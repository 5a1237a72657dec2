/*
 * Writes a tools JSON string under a per-category preference key, replacing any earlier value for
 * that category.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.api.chat.brain.BrainHelpers

/**
 * Saves the tools JSON for a specific media category.
 */
class SaveMediaToolsAction(private val categoryKey: String, private val json: String) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // BrainHelpers.preferenceKey builds the key name from categoryKey and these two pieces.
        val key = BrainHelpers.preferenceKey("media_", categoryKey, "_tools")
        prefs[stringPreferencesKey(key)] = json
    }
}
