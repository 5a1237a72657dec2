package com.cylaria.data.model

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * A chat with its messages, as the chat list, export and import see it. Serialized by
 * [ChatHistorySerializer], which leaves out values equal to their defaults.
 */
@Serializable(with = ChatHistorySerializer::class)
data class ChatHistory(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val messages: List<ChatMessage>,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime = LocalDateTime.now(),
    val inputTokens: Int = 0,
    val outputTokens: Int = 0,
    val currentWindowSize: Int = 0,
    val group: String? = null,
    val displayOrder: Long = 0L,
    val workspace: String? = null,
    val workspaceEnv: String? = null,
    val parentChatId: String? = null,
    val characterCardName: String? = null,
    val locked: Boolean = false,
    val source: String = "ai_chat"
) {
    /** The chat's id (another name of [id]). */
    val chatId: String get() = id

    /** The Room row for this chat (its messages are stored apart). */
    fun toChatEntity(): ChatEntity =
        ChatEntity(
            id = id,
            title = title,
            createdAt = createdAt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            updatedAt = updatedAt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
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

    /** The chat's title under the name UiCallback reads. */
    val text: String get() = title

    companion object {
        /** Element serializers the hand-written serializer reads by index (2 = messages). */
        @JvmField
        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer() },
            lazy { String.serializer() },
            lazy { ListSerializer(ChatMessage.serializer()) }
        )
    }
}
