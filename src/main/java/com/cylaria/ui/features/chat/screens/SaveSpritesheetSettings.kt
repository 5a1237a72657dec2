/*
 * A suspend block that writes the pet settings in a single edit of the user preferences DataStore:
 * enabled, with the given slug, spritesheet URL and display name. ChatDropdownContent launches it
 * when a pet is picked, and DataStore's edit suspends until the write has been committed.
 */
package com.cylaria.ui.features.chat.screens

import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.SavePetPrefsAction
import com.cylaria.data.preferences.UserPreferencesStore
import kotlinx.coroutines.CoroutineScope

/**
 * savepetspritesheetsettings - useat coroutine environment
 */
class SaveSpritesheetSettings(
    val preferencesManager: PreferencesManager,
    val slug: String,
    val spritesheetUrl: String,
    val displayName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The values go in as slug, URL, display name, the order of this class's fields.
        UserPreferencesStore.getDataStore(preferencesManager.context).edit(
            SavePetPrefsAction(true, slug, spritesheetUrl, displayName)
        )
    }
}
