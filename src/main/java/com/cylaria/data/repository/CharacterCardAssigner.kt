package com.cylaria.data.repository

import com.cylaria.util.AppLog

/**
 * Assign chats without a character card (or with a specific card) to a new character card
 */
suspend fun ChatRepository.assignChatsToCharacterCard(sourceCharacterCardName: String?, targetCharacterCardName: String): Int {
  return try {
    // A null source selects only chats with no card. Otherwise only chats whose card name equals
    // the source are moved.
    val updated = if (sourceCharacterCardName == null) {
      // Chats without a character card
      chatDao.updateCharacterCordNameForChatsWithNull(
        characterCordName = targetCharacterCardName,
        updatedAt = System.currentTimeMillis()
      )
    } else {
      // Chats with a specific character card
      chatDao.updateCharacterCordNameForChatsWithName(
        characterCordName = targetCharacterCardName,
        updatedAt = System.currentTimeMillis(),
        oldName = sourceCharacterCardName
      )
    }
    // updated is the count the DAO returns.
    AppLog.debug("ChatHistoryManager", "rolechatassign: ${sourceCharacterCardName ?: "not"} -> $targetCharacterCardName, update $updated item")
    updated
  } catch (e: Exception) {
    AppLog.errorWithThrowable("ChatHistoryManager", "rolefailed: ${sourceCharacterCardName ?: "not"} -> $targetCharacterCardName", e)
    // Unlike the message loader, failures are rethrown after logging instead of returning a
    // default.
    throw e
  }
}

/** [assignChatsToCharacterCard] as a block for withContext; returns the number of chats moved. */
class CharacterCardAssigner(
  private val sourceCharacterCardName: String?,
  private val repository: ChatRepository,
  private val targetCharacterCardName: String,
  @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Int {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Int =
    repository.assignChatsToCharacterCard(sourceCharacterCardName, targetCharacterCardName)
}
