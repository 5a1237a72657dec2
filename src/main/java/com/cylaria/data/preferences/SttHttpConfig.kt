/*
 * Holds an endpoint URL, API key and model name, serialized through SttHttpConfigSerializer.
 */
package com.cylaria.data.preferences

import kotlinx.serialization.Serializable

@Serializable(with = SttHttpConfigSerializer::class)
data class SttHttpConfig(
    val endpointUrl: String,
    val apiKey: String,
    val modelName: String
)
