/*
 * Writes every chat in the database into a caller-supplied zip stream, one pretty-printed JSON
 * entry per chat, and returns how many entries it wrote. Bot-run and subagent-run chats are left
 * out unless their flag is set. The stream is never closed or finished here, so the caller must do
 * that afterwards.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.db.AppDatabase
import app.chat.ChatDao
import app.chat.ChatMessageStore
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

class ChatExportZipWriter(
    private val context: android.content.Context,
    private val includeBots: Boolean,
    private val includeSubagents: Boolean,
    private val zos: java.util.zip.ZipOutputStream,
) {
    companion object {
        /** Pretty-printed, with defaults, tolerant of unknown keys. */
        val json = Json {
            prettyPrint = true
            encodeDefaults = true
            ignoreUnknownKeys = true
        }
    }

    suspend operator fun invoke(): Int {
        val database = AppDatabase.getDatabase(context)
        val chatDao: ChatDao = database.chatDao()
        val chatMessageStore: ChatMessageStore = database.messageDao()
        // first() takes one emission of the chat list, so chats added after it are not exported.
        val chats = chatDao.getAllChats().first()

        // Agent runs file their chats under these sources (AgentRunFlow).
        val botChatIds = chats.filter { it.source == "bot_run" }.mapTo(mutableSetOf()) { it.id }
        val subagentChatIds = chats.filter { it.source == "subagent_run" }.mapTo(mutableSetOf()) { it.id }

        val filteredChats = chats.filter { chat ->
            val isBot = botChatIds.contains(chat.id)
            val isSubagent = subagentChatIds.contains(chat.id)
            // Example: with includeBots false and includeSubagents true, bot_run chats are
            // dropped, while subagent_run chats and chats from any other source are kept.
            !(isBot && !includeBots) && !(isSubagent && !includeSubagents)
        }

        var exported = 0
        for (chat in filteredChats) {
            val messages = chatMessageStore.getChatMessages(chat.id).map { it.toChatMessage() }
            val chatData = chat.toChat(messages)
            val jsonString = json.encodeToString(com.cylaria.data.model.ChatHistory.serializer(), chatData)
            // ZipOutputStream rejects a repeated entry name with a ZipException, which ends the
            // export early.
            zos.putNextEntry(java.util.zip.ZipEntry("chats/${chat.id}.json"))
            zos.write(jsonString.toByteArray(Charsets.UTF_8))
            zos.closeEntry()
            exported++
        }
        // If any write throws, no count is returned, and entries already written stay in the
        // stream.
        return exported
    }
}
