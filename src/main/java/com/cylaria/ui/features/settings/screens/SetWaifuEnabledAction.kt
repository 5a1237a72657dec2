/*
 * A no-argument suspend action that hands ZipUtils.updatePreferences the waifu data store taken
 * from the preferences' context and a RemovePunctuationEditor built from enabled.
 */
package com.cylaria.ui.features.settings.screens

import app.core2.ZipUtils
import com.cylaria.data.preferences.RemovePunctuationEditor
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.preferences.getWaifuDataStore2

class SetWaifuEnabledAction(
    private val waifuPreferences: WaifuPreferences,
    private val enabled: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        ZipUtils.updatePreferences(
            getWaifuDataStore2(waifuPreferences.context),
            RemovePunctuationEditor(enabled)
        )
    }
}
