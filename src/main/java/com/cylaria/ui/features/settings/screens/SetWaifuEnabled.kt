/*
 * Stores the enabled flag in the waifu DataStore returned for the preferences' context; invoke
 * suspends until that edit transaction finishes.
 */
package com.cylaria.ui.features.settings.screens

import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.SetBooleanPreferenceLambda
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.preferences.getWaifuDataStore2

class SetWaifuEnabled(
    private val waifuPreferences: WaifuPreferences,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        getWaifuDataStore2(waifuPreferences.context).edit(SetBooleanPreferenceLambda(enabled))
    }
}
