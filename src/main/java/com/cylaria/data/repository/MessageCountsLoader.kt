/*
 * Builds a map from chat id to message count by running MessageCountsQuery against the message
 * DAO's database, returning an empty map if anything throws.
 */
package com.cylaria.data.repository

import androidx.room.util.performSuspending
import com.cylaria.util.AppLog
import app.chat.ChatMessageCount
import app.chat.MessageCountsQuery

class MessageCountsLoader(private val chatHistoryRepository: ChatHistoryRepository) {
    suspend fun load(): Map<String, Int> {
        return try {
            // Read-only query on the message DAO's database, outside a transaction
            val counts = performSuspending(
                chatHistoryRepository.messageDao.db,
                true,
                false,
                MessageCountsQuery()
            ) as Iterable<ChatMessageCount>
            // If a chat id appears twice in the results, associate keeps the later count.
            counts.associate { it.chatId to it.count }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ChatHistoryManager", "Failed to get message counts by chatId", e)
            emptyMap()
        }
    }
}
