package com.cylaria.data.preferences

import kotlinx.serialization.Serializable

/**
 * The HTTP text-to-speech endpoint: [urlTemplate] may hold placeholders for the text and voice,
 * [body] is the request body template sent with [method] and [contentType].
 */
@Serializable
data class HttpConfig(
    val urlTemplate: String = "",
    val apiKey: String = "",
    val headers: Map<String, String> = emptyMap(),
    val method: String = "GET",
    val body: String = "",
    val contentType: String = "application/json",
    val voiceId: String = "",
    val modelId: String = ""
)
