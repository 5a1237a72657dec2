package com.cylaria.api.voice

/** The speech settings' voice look-ups for an OpenAI-compatible text-to-speech service. */
object VoiceApi {
    /**
     * The voices an OpenAI-compatible endpoint offers: the voice list of [OpenAIVoiceProvider],
     * which needs no request; the key and URL template are those the provider is built with.
     */
    suspend fun fetchVoices(apiKey: String, urlTemplate: String): Result<List<Voice>> =
        runCatching { OpenAIVoiceProvider.VOICES }
}
