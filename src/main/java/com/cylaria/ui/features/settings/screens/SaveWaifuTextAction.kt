/*
 * Stores new prompt text. Invoking it applies a SetPromptAction carrying the text to the waifu
 * data store taken from the preferences' context, through ZipUtils.updatePreferences.
 */
package com.cylaria.ui.features.settings.screens

import app.core2.ZipUtils
import com.cylaria.data.preferences.SetPromptAction
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.preferences.getWaifuDataStore2

class SaveWaifuTextAction(
    private val waifuPreferences: WaifuPreferences,
    private val newText: String,
) {
    suspend operator fun invoke() {
        ZipUtils.updatePreferences(getWaifuDataStore2(waifuPreferences.context), SetPromptAction(newText))
    }
}
