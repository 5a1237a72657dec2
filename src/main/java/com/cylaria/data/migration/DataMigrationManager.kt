package com.cylaria.data.migration

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import backup.ChatFormat
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

val Context.legacyChatDataStore: DataStore<Preferences> by preferencesDataStore(name = "chat_histories")

/**
 * Moves chats kept by older versions as one JSON array in DataStore ("chat_histories") into the
 * chat database. "version" records that the move is done.
 */
class DataMigrationManager(private val context: Context) {
    private val chatHistoriesKey = ChatHistoryKeys.chatHistoriesKey
    private val versionKey = MigrationVersionKeys.versionKey

    /**
     * Moves the old chats over. Returns how many chats were moved (0 when there was nothing to
     * move or it was done before), or -1 when the move failed; the old data then stays in place.
     */
    suspend fun migrate(): Int = withContext(Dispatchers.IO) {
        try {
            val store = context.legacyChatDataStore
            val prefs = store.data.first()
            if ((prefs[versionKey] ?: 0) >= CURRENT_VERSION) {
                return@withContext 0
            }
            val json = prefs[chatHistoriesKey]
            val count = if (json.isNullOrBlank()) 0 else saveChats(json)
            if (count < 0) {
                return@withContext -1
            }
            store.edit {
                it.remove(chatHistoriesKey)
                it[versionKey] = CURRENT_VERSION
            }
            count
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "Migration failed", e)
            -1
        }
    }

    /** Writes the old chats as JSON to a file under the app's files; returns its path or null. */
    suspend fun exportData(): String? = withContext(Dispatchers.IO) {
        try {
            val json = context.legacyChatDataStore.data.first()[chatHistoriesKey] ?: "[]"
            val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "chat_migration_${System.currentTimeMillis()}.json")
            file.writeText(json)
            file.absolutePath
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "Export failed", e)
            null
        }
    }

    /** Reads chats from an exported JSON file into the chat database; returns the count or -1. */
    suspend fun importData(path: String): Int = withContext(Dispatchers.IO) {
        try {
            val count = saveChats(File(path).readText())
            if (count >= 0) {
                context.legacyChatDataStore.edit { it[versionKey] = CURRENT_VERSION }
            }
            count
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "Import failed", e)
            -1
        }
    }

    private suspend fun saveChats(json: String): Int {
        val repository = ChatHistoryRepository.getInstance(context)
        val chats = repository.parseChatHistory(json, ChatFormat.CYLARIA)
        if (chats.isEmpty() && json.trim() != "[]") {
            return -1
        }
        chats.forEach { repository.saveChat(it) }
        return chats.size
    }

    companion object {
        private const val TAG = "DataMigrationManager"
        const val CURRENT_VERSION = 1
    }
}
