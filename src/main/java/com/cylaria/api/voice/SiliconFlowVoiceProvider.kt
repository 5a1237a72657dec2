package com.cylaria.api.voice

import android.content.Context
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * SiliconFlow text-to-speech: the same queue as [SpeechService], with SiliconFlow's request
 * (voices named "model:voice", speed and gain).
 */
class SiliconFlowVoiceProvider(
    context: Context,
    apiKey: String,
    model: String = DEFAULT_MODEL,
    voice: String = "alex",
    endpointUrl: String = DEFAULT_ENDPOINT
) : SpeechService(context, apiKey, model, voice, endpointUrl) {

    override suspend fun loadVoices(): List<Voice> = VOICES.map { Voice("$model:$it", it, "zh-CN", "NEUTRAL") }

    override fun requestBody(text: String, rate: Float?, voice: String, params: Map<String, String>?): String =
        buildJsonObject {
            put("model", model)
            put("input", text)
            put("voice", if (voice.contains(':')) voice else "$model:$voice")
            put("response_format", "wav")
            put("speed", (rate ?: 1.0f).toDouble())
            put("gain", params?.get("gain")?.toDoubleOrNull() ?: 0.0)
        }.toString()

    companion object {
        const val DEFAULT_ENDPOINT = "https://api.siliconflow.cn/v1/audio/speech"
        const val DEFAULT_MODEL = "FunAudioLLM/CosyVoice2-0.5B"
        private val VOICES = listOf("alex", "benjamin", "charles", "david", "anna", "bella", "claire", "diana")
    }
}
