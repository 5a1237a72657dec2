/*
 * A suspend block that, in a single DataStore edit, writes the pet settings as disabled with null
 * slug, URL and display name. It is launched by LaunchSettingsTask with kind 0 and undoes what
 * SaveSpritesheetSettings writes.
 */
package com.cylaria.ui.features.chat.screens

import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.SavePetPrefsAction
import com.cylaria.data.preferences.UserPreferencesStore
import kotlinx.coroutines.CoroutineScope

/**
 * Resetwordspritesheetsettings - useat coroutine environment
 */
class ResetSpritesheetSettings(
    val preferencesManager: PreferencesManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserPreferencesStore.getDataStore(preferencesManager.context).edit(
            SavePetPrefsAction(false, null, null, null)
        )
    }
}
