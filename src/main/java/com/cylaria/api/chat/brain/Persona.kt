/*
 * Immutable persona record carrying extra text for the system prompt.
 */
package com.cylaria.api.chat.brain

import java.util.Date
import java.util.UUID

/**
 * id and createdAt default to a random UUID and the construction time.
 */
data class TwPersona(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val description: String,
    val systemPromptAddition: String,
    val createdAt: Date = Date()
)
