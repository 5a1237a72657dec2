package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** How many chats a clearing deleted, and how many it kept because they are locked. */
internal data class BackupDeleteResult(val deletedCount: Int, val skippedLockedCount: Int)

/**
 * Deletes every chat with its messages ([characterCardName] null), or only the chats of that
 * character card; a locked chat is kept and counted as skipped.
 */
internal class BackupDeleteTask(
    private val context: Context,
    private val characterCardName: String?
) : suspend (CoroutineScope) -> BackupDeleteResult {
    override suspend fun invoke(scope: CoroutineScope): BackupDeleteResult {
        val repository = ChatHistoryRepository.getInstance(context)
        val chats = repository.chatDao.getAllChats().first()
            .filter { characterCardName == null || it.characterCardName == characterCardName }
        var deleted = 0
        var skippedLocked = 0
        for (chat in chats) {
            if (chat.locked) skippedLocked++ else if (repository.deleteChat(chat.id)) deleted++
        }
        return BackupDeleteResult(deleted, skippedLocked)
    }
}
