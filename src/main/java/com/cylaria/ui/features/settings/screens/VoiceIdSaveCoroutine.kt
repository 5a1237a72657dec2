package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

class VoiceIdSaveCoroutine(
    private val preferencesManager: PreferencesManager,
    private val voiceId: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        // voiceId is passed unchanged, with no check here, so an empty id is passed through too.
        preferencesManager.updatePreferences(aiVoiceId = voiceId)
    }

    /** The form SettingsActionDispatcher launches, with the suspend block's completion (null). */
    constructor(preferencesManager: PreferencesManager, voiceId: String, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, voiceId)

    /** Run as the coroutine body that SettingsActionDispatcher launches. */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = invoke()
}
