package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

/** The store of the persona-card generation chats ("chat_history"). */
val Context.chatHistoryDataStore: DataStore<Preferences> by preferencesDataStore(name = "chat_history")

/** Keeps each character card's persona-generation chat as a JSON list, one key per card. */
class ChatHistoryStore(context: Context) {
    val dataStore: DataStore<Preferences> = context.chatHistoryDataStore
    val gson: Gson = Gson()

    companion object {
        @Volatile
        private var instance: ChatHistoryStore? = null

        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check stops two threads both constructing one.
        fun getInstance(context: Context): ChatHistoryStore =
            instance ?: synchronized(this) {
                instance ?: ChatHistoryStore(context).also { instance = it }
            }
    }

    suspend fun loadHistory(characterId: String): List<ChatMessageEntity> {
        val json = dataStore.data.first()[historyKey(characterId)]
        if (json != null) {
            // Unparseable history falls back to an empty list.
            try {
                // The TypeToken subclass keeps the generic List<ChatMessageEntity> type that a plain
                // class literal would erase.
                val type = ItemListTypeToken().type
                val list: List<ChatMessageEntity>? = gson.fromJson(json, type)
                // Gson can return null, for example on a JSON null, which also yields the empty
                // list.
                if (list != null) {
                    return list
                }
            } catch (e: Exception) {
            }
        }
        return emptyList()
    }

    /**
     * One key per character id, so histories never mix.
     */
    fun historyKey(characterId: String?): Preferences.Key<String> =
        stringPreferencesKey("chat_history_$characterId")
}

/** One message of a persona-generation chat: when it was sent, by whom ("user" or "assistant") and its text. */
data class ChatMessageEntity(val timestamp: Long, val role: String, val content: String)
