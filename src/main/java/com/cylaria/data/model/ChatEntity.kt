package com.cylaria.data.model

import java.time.Instant
import java.time.ZoneId

/**
 * Represents a chat session.
 * 
 * @property group Optional group name for organizing chats. null means no group.
 */
public data class ChatEntity(
    public val id: String,
    public val title: String,
    public val createdAt: Long,
    public val updatedAt: Long,
    public val inputTokens: Int,
    public val outputTokens: Int,
    public val currentWindowSize: Int,
    public val group: String?,
    public val displayOrder: Long,
    public val workspace: String?,
    public val workspaceEnv: String?,
    public val parentChatId: String?,
    public val characterCardName: String? = null,  // 关联角色卡名字
    public val locked: Boolean = false,
    public val source: String
) {
    /**
     * Converts this entity and a list of messages into the domain [ChatHistory] model.
     * Uses [Instant] and [ZoneId] to convert timestamps to [LocalDateTime].
     */
    public fun toChat(messages: List<ChatMessage>): ChatHistory {
        // Uses the device's current time zone, so the same millis give different local times on
        // different devices. For example, millis 0 becomes 08:00 under a UTC+8 zone.
        val createdDateTime = Instant.ofEpochMilli(createdAt)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            
        // The zone is dropped after this conversion, so the result cannot be turned back into
        // millis reliably.
        val updatedDateTime = Instant.ofEpochMilli(updatedAt)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()

        // This method passes the messages through without sorting or filtering them. Every other
        // field is copied one to one.
        return ChatHistory(
            id = id,
            title = title,
            messages = messages,
            createdAt = createdDateTime,
            updatedAt = updatedDateTime,
            inputTokens = inputTokens,
            outputTokens = outputTokens,
            currentWindowSize = currentWindowSize,
            group = group,
            displayOrder = displayOrder,
            workspace = workspace,
            workspaceEnv = workspaceEnv,
            parentChatId = parentChatId,
            characterCardName = characterCardName,
            locked = locked,
            source = source
        )
    }

    /** The chat without its messages, as the chat list shows it. */
    public fun toChatHistory(): ChatHistory = toChat(emptyList())
}
