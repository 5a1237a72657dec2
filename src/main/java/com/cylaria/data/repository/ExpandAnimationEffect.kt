package com.cylaria.data.repository

import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.ChatMessageEntity

/** Turns stored message rows into chat messages, as IoMappingCollector maps each collected list. */
class ExpandAnimationEffect {
    fun toChatMessages(messages: List<ChatMessageEntity>): List<ChatMessage> = messages.map { it.toChatMessage() }
}
