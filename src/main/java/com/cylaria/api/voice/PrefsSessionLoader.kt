package com.cylaria.api.voice

import android.content.Context

import com.cylaria.data.preferences.SpeechPreferences

import kotlinx.coroutines.flow.first

/** Creates a voice provider for the backend currently selected in the preferences. */
suspend fun loadSession(prefs: SpeechPreferences, context: Context): VoiceProvider {
    return when (prefs.backendType.first()) {
        BackendType.OPEN_AI -> OpenAiVoiceProvider(context)
        BackendType.HTTP -> {
            val s = prefs.config.first()
            HttpVoiceProvider(context).apply {
                settings = s
                playingState.value = false
            }
        }
        BackendType.OPENAI -> {
            val s = prefs.config.first()
            SpeechService(context, s.apiKey, s.model, s.voice)
        }
        BackendType.ELEVENLABS -> {
            val s = prefs.config.first()
            OpenAIVoiceProvider(context, s.endpoint, s.apiKey, s.voice, s.model)
        }
    }
}
