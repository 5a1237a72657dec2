/*
 * Pairs a chat id with how many messages that chat holds.
 */
package app.chat

data class ChatMessageCount(val chatId: String, val count: Int)
