package com.cylaria.data.repository

import com.cylaria.data.model.ChatMessage2
import com.cylaria.util.AppLog
import java.util.Locale

/**
 * Load messages from a chat, optionally with limit and order.
 * If order is "desc", messages are returned newest-first.
 * If limit is specified, only that many messages are returned.
 */
suspend fun ChatRepository.loadChatMessagesWithOptions(
  chatId: String,
  order: String?,
  limit: Int?
): List<ChatMessage2> {
  return try {
    // Normalize order case and clamp limit to at least 1
    val normalizedOrder = order?.trim()?.lowercase(Locale.ROOT)
    // A limit of 0 or less is raised to 1 rather than ignored.
    val normalizedLimit = limit?.coerceAtLeast(1)
    // Any order other than "desc" after trimming and lowercasing, including null, gives ascending
    // results.
    val entities = when {
      normalizedOrder == "desc" -> {
        if (normalizedLimit != null) {
          messageDao.getChatMessagesDescLimit(chatId, normalizedLimit)
        } else {
          // Without a limit, this reverses the full list from getChatMessages as a view instead of
          // using a separate query.
          messageDao.getChatMessages(chatId).asReversed()
        }
      }

      normalizedLimit != null -> {
        messageDao.getChatMessagesAscLimit(chatId, normalizedLimit)
      }

      else -> {
        messageDao.getChatMessages(chatId)
      }
    }

    entities.map { it.toChatMessage() }
  } catch (e: Exception) {
    // A failure returns an empty list, so callers cannot tell an error from an empty chat.
    AppLog.errorWithThrowable("ChatHistoryManager", "chatmessagefailed", e)
    emptyList()
  }
}
