package com.cylaria.api.speech

import android.content.Context
import com.cylaria.data.preferences.SttHttpConfig

/** Builds the speech-to-text engine of the settings, and keeps the one in use. */
object RecognizerFactory {

    var currentService: SpeechRecognizer2? = null
    var currentServiceType: ServiceType? = null

    fun create(context: Context, config: Pair<ServiceType, SttHttpConfig?>): SpeechRecognizer2 =
        create(context, config.first, config.second)

    fun create(context: Context, type: ServiceType, http: SttHttpConfig?): SpeechRecognizer2 {
        currentService?.takeIf { currentServiceType == type }?.let { return it }
        currentService?.shutdown()
        val service = when (type) {
            ServiceType.ONLINE -> LocalSpeechEngine(context)
            ServiceType.SHERPA_NCNN -> SherpaRecognizer(context)
            ServiceType.OPENAI_STT -> OpenAiTranscriber(context,
                http?.endpointUrl?.ifBlank { null } ?: OPENAI_ENDPOINT, http?.apiKey.orEmpty(),
                http?.modelName?.ifBlank { null } ?: "whisper-1", type)
            ServiceType.DEEPGRAM_STT -> OpenAiTranscriber(context,
                http?.endpointUrl?.ifBlank { null } ?: DEEPGRAM_ENDPOINT, http?.apiKey.orEmpty(),
                http?.modelName?.ifBlank { null } ?: "nova-2", type)
            ServiceType.HTTP -> OpenAiTranscriber(context, http?.endpointUrl.orEmpty(), http?.apiKey.orEmpty(),
                http?.modelName.orEmpty(), type)
        }
        currentService = service
        currentServiceType = type
        return service
    }

    const val OPENAI_ENDPOINT = "https://api.openai.com/v1/audio/transcriptions"
    const val DEEPGRAM_ENDPOINT = "https://api.deepgram.com/v1/listen"
}
