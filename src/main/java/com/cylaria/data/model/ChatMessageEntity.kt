package com.cylaria.data.model

/**
 * A row of the Room `messages` table. messageId 0 lets SQLite assign the id; orderIndex keeps the
 * order within the chat next to the timestamp.
 */
data class ChatMessageEntity(
    val messageId: Long,
    val chatId: String,
    val sender: String,
    val content: String,
    val timestamp: Long,
    val orderIndex: Int,
    val roleName: String,
    val provider: String,
    val modelName: String
) {
    val id: Long get() = messageId

    fun toChatMessage(): ChatMessage =
        ChatMessage(
            sender = sender,
            content = content,
            timestamp = timestamp,
            roleName = roleName,
            provider = provider,
            modelName = modelName
        )
}

/** A second name for [ChatMessageEntity]. */
typealias ChatMessage3 = ChatMessageEntity
