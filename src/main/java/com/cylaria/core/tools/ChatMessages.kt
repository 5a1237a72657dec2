/*
 * Serializable list of sent messages for one chat with its order and limit; toString reports only
 * the count, not the messages.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessages(
    val chatId: String,
    val order: String,
    val limit: Int,
    val messages: List<ChatMessageSent>
) : ToolOutput() {

    override fun toString(): String {
        return "Chat messages: $chatId (order=$order, limit=$limit)\nTotal: ${messages.size}"
    }
}
