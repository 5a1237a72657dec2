package messages

import status.MessageStatus

/** A row of the agent chat database's `messages` table. */
data class ChatMessage(
    val id: Long = 0L,
    val text: String,
    val sender: MessageSender,
    val status: MessageStatus,
    val timestamp: Long
)
