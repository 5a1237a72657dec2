/*
 * A kotlinx-serializable persona record with identity, description, prompt addition text and a
 * creation time string.
 */
package com.cylaria.api.chat.brain

import kotlinx.serialization.Serializable

@Serializable
data class TwPersonaFile(
    val id: String,
    val name: String,
    val description: String,
    val systemPromptAddition: String,
    val createdAt: String,
)
