/*
 * A serializable tool output holds the chat count, the current chat ID and the chats. Its toString
 * builds a plain-text report: a header with the total, the current ID when it is set, then a block
 * per chat ending in a dashed line, or a single no-chats line.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class ChatList(
    val totalChats: Int,
    val currentChatId: String?,
    val chats: List<Chat>
) : ToolOutput() {
    override fun toString(): String {
        val builder = StringBuilder()

        // Header
        builder.append("Chat List ($totalChats total):\n")

        if (currentChatId != null) {
            builder.append("Current Chat ID: $currentChatId\n")
        }
        builder.append("\n")

        if (chats.isEmpty()) {
            builder.append("No chats\n")
        } else {
            chats.forEach { chat ->
                val currentMarker = if (chat.isCurrent) " [Current]" else ""
                builder.append("ID: ${chat.id}$currentMarker\n")
                builder.append("Title: ${chat.title}\n")
                builder.append("Message Count: ${chat.messageCount}\n")

                // The character card line is added only when the card is neither null nor blank.
                if (!chat.characterCard.isNullOrBlank()) {
                    builder.append("Character Card: ${chat.characterCard}\n")
                }

                builder.append("Token Statistics: Input ${chat.inputTokens} / Output ${chat.outputTokens}\n")
                builder.append("Created: ${chat.createdAt}\n")
                builder.append("Updated: ${chat.updatedAt}\n")
                builder.append("---\n")
            }
        }

        // trim removes the newline left after the last block or the no-chats line.
        return builder.toString().trim()
    }
}
