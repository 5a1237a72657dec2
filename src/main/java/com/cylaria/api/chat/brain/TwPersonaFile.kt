package com.cylaria.api.chat.brain

import kotlinx.serialization.Serializable

/**
 * A single serializable persona definition. Immutable.
 */
@Serializable
data class TwPersonaFile(
    val id: String,
    val name: String,
    val description: String,
    val systemPromptAddition: String,
    val createdAt: String,
)
