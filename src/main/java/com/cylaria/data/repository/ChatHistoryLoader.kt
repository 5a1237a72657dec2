/*
 * Loads a chat's stored messages on the IO dispatcher and maps each one with toChatMessage in DAO
 * order. Any exception is logged and returns an empty list, just like a chat with no messages.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.ChatMessage2
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatHistoryLoader.getChatHistory(chatId: String): List<ChatMessage2> =
    withContext(Dispatchers.IO) {
        try {
            val entities = messageDao.getChatMessages(chatId)
            entities.map { em -> em.toChatMessage() }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ChatHistoryManager", "chatmessagefailed", e)
            emptyList()
        }
    }
