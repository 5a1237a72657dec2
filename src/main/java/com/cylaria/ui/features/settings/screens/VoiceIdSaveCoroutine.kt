package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class VoiceIdSaveCoroutine(
    private val preferencesManager: PreferencesManager,
    private val voiceId: String
) {
    suspend operator fun invoke() {
        // voiceId is passed unchanged, with no check here, so an empty id is passed through too.
        preferencesManager.updatePreferences(aiVoiceId = voiceId)
    }
}
