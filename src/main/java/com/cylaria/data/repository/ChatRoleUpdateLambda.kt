/*
 * Sets, or with null clears, the character card name on the listed chats through one DAO call, run
 * as a suspend function of a scope.
 */
package com.cylaria.data.repository

import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda to update character card name in chat sessions (null removes the binding)
 */
class ChatRoleUpdateLambda(
    private val repository: ChatRepository,
    private val chatIds: List<String>,
    private val targetCharacterCardName: String?
) : suspend (CoroutineScope) -> Int {
    override suspend operator fun invoke(p1: CoroutineScope): Int {
        return try {
            repository.chatDao.updateCharacterCardName(chatIds, targetCharacterCardName)
        } catch (e: Exception) {
            // Logs the target name and chat ids, then rethrows, so callers still get the failure.
            AppLog.errorWithThrowable(
                "ChatHistoryManager",
                "updatechatrolefailed: $targetCharacterCardName, chatIds=$chatIds",
                e
            )
            throw e
        }
    }
}
