/*
 * Reads the selected text-to-speech backend from the speech preferences and builds a matching
 * provider. Blank model, voice and endpoint settings are filled with fixed defaults per field.
 * VoiceProviderFactory just wraps this with fresh preferences for the given context.
 */
package com.cylaria.api.voice

import android.content.Context

import com.cylaria.data.preferences.SpeechPreferences

import kotlinx.coroutines.flow.first

/** Creates a voice provider for the backend currently selected in the preferences. */
suspend fun loadSession(prefs: SpeechPreferences, context: Context): VoiceProvider {
    // Each flow is read once with first(), so the provider is built from a snapshot. It does not
    // follow later preference changes.
    return when (prefs.ttsServiceType.first()) {
        TtsServiceType.SIMPLE_TTS -> SimpleVoiceProvider(context, prefs.speedFlow.first(), prefs.pitchFlow.first())
        TtsServiceType.HTTP_TTS -> {
            val s = prefs.config.first()
            HttpVoiceProvider(context).apply {
                settings = s
                playingState.value = false
            }
        }
        TtsServiceType.OPENAI_TTS -> {
            val s = prefs.config.first()
            SpeechService(context, s.apiKey, s.modelId.ifBlank { "tts-1" }, s.voiceId.ifBlank { "alloy" }, s.urlTemplate.ifBlank { SpeechService.DEFAULT_ENDPOINT })
        }
        TtsServiceType.SILICONFLOW_TTS -> {
            val s = prefs.config.first()
            SiliconFlowVoiceProvider(context, s.apiKey, s.modelId.ifBlank { SiliconFlowVoiceProvider.DEFAULT_MODEL },
                s.voiceId.ifBlank { "alex" }, s.urlTemplate.ifBlank { SiliconFlowVoiceProvider.DEFAULT_ENDPOINT })
        }
    }
}

/** Builds the text-to-speech engine the speech settings select. */
object VoiceProviderFactory {
    /**
     * A new SpeechPreferences is created on every call.
     */
    suspend fun create(context: Context): VoiceProvider = loadSession(SpeechPreferences(context), context)
}
