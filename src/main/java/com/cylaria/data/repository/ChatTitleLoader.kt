/*
 * Fetches one chat's title by its id from the history repository's chat DAO.
 */
package com.cylaria.data.repository

import com.cylaria.util.AppLog

class ChatTitleLoader(
    private val chatHistoryRepository: ChatHistoryRepository,
    private val chatId: String
) {
    suspend fun load(): String? {
        return try {
            chatHistoryRepository.chatDao.getChatById(chatId)?.title
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ChatHistoryManager", "Failed to get chat title for chat $chatId", e)
            // Null covers both a missing chat and a failed lookup.
            null
        }
    }
}
