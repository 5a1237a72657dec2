/*
 * Describes the JSON body of a speech synthesis request, for use with kotlinx.serialization.
 */
package com.cylaria.api.voice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is used exactly as given, and the responseFormat property is written under the
 * key response_format.
 */
@Serializable
@SerialName("com.cylaria.api.voice.OpenAIVoiceProvider.OpenAiSpeechRequest")
data class OpenAiSpeechRequest(
        val model: String,
        val input: String,
        val voice: String,
        @SerialName("response_format")
        val responseFormat: String? = null,
        val speed: Double? = null
)
