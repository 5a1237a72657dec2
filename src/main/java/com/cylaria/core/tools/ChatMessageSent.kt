/*
 * Serializable record of a sent chat message and optional AI reply, whose timestamp defaults to
 * the time of construction.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageSent(
    val chatId: String,
    val message: String,
    val aiReply: String? = null,
    val messageId: Long? = null,
    val timestamp: Long = System.currentTimeMillis()
) : ToolOutput() {

    override fun toString(): String {
        // Messages over 50 characters show their first 50 plus "...", so a 60-character message
        // prints as 53 characters.
        var content = message
        if (content.length > 50) {
            content = content.take(50) + "..."
        }
        val reply = aiReply
        // A null or blank reply drops the AI Reply line; replies over 200 characters are cut the
        // same way as the message.
        if (reply != null && !reply.isBlank()) {
            val shownReply = if (reply.length > 200) reply.take(200) + "..." else reply
            return "Message sent to chat: $chatId\nMessage content: $content\nAI Reply: $shownReply"
        }
        return "Message sent to chat: $chatId\nMessage content: $content"
    }
}
