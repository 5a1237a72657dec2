package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** One chat as the chat manager tools report it. */
@Serializable
data class Chat(
    val id: String,
    val title: String,
    val messageCount: Int,
    val characterCard: String?,
    val inputTokens: Int,
    val outputTokens: Int,
    val createdAt: String,
    val updatedAt: String,
    val isCurrent: Boolean
)
