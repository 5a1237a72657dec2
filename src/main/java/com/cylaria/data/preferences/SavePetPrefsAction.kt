/*
 * Applies a partial update to the pet preferences inside an edit block, writing only the arguments
 * that are non-null and leaving the other keys unchanged.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SavePetPrefsAction(
    private val enabled: Boolean?,
    private val petSlug: String?,
    private val spritesheetUrl: String?,
    private val petDisplayName: String?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Because null means no change, this action cannot clear a stored pet value.
        enabled?.let { preferences[PreferencesManager.PET_ENABLED_KEY] = it }
        petSlug?.let { preferences[PreferencesManager.PET_SLUG_KEY] = it }
        spritesheetUrl?.let { preferences[PreferencesManager.PET_SPRITESHEET_URL_KEY] = it }
        petDisplayName?.let { preferences[PreferencesManager.PET_DISPLAY_NAME_KEY] = it }
    }
}
