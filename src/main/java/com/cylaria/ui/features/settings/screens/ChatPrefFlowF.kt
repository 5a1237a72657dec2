/*
 * Writes the captured boolean into the useTtsPlayButton preference when invoked; the value is
 * fixed at construction, so each new value needs a new instance.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

// Saves the toggled boolean preference.
internal class ChatPrefFlowF(
    private val preferencesManager: PreferencesManager,
    private val value: Boolean
) {
    internal suspend operator fun invoke() {
        preferencesManager.updatePreferences(useTtsPlayButton = value)
    }
}
