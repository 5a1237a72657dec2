/*
 * Stores the enabled flag in the waifu DataStore by passing an EmoticonsPreferenceWriter to edit,
 * which suspends until that edit completes.
 */
package com.cylaria.ui.features.settings.screens

import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.EmoticonsPreferenceWriter
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.preferences.getWaifuDataStore

internal class SetWaifuEnabledJob(
    private val waifuPreferences: WaifuPreferences,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        val store = waifuPreferences.context.getWaifuDataStore()
        store.edit(EmoticonsPreferenceWriter(enabled))
    }
}
