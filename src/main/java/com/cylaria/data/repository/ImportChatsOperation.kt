package com.cylaria.data.repository

import android.net.Uri
import backup.ChatFormat

/**
 * Imports the chats of a file: a chat whose id is new is added, one that exists with other
 * content replaces it, and an identical one is skipped.
 */
class ImportChatsOperation(private val repository: ChatHistoryRepository, private val uri: Uri) {
    suspend operator fun invoke(format: ChatFormat): ChatImportResult {
        val content = repository.context.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() }
            ?: throw IllegalArgumentException("Cannot read $uri")
        var newCount = 0
        var updatedCount = 0
        var skippedCount = 0
        for (chat in repository.parseChatHistory(content, format)) {
            val existing = repository.loadChat(chat.id)
            if (existing == null) {
                newCount++
            } else if (existing == chat.toChatEntity() && repository.getChatHistory(chat.id) == chat.messages) {
                skippedCount++
                continue
            } else {
                updatedCount++
            }
            repository.saveChat(chat)
        }
        return ChatImportResult(newCount, updatedCount, skippedCount)
    }
}
