/*
 * Serializes the whole message list with the store's Gson instance and writes it as one string
 * under the character's history key, replacing any earlier value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the messages as JSON under the character's history key.
 */
class SaveMessagesAction(
    private val store: ChatHistoryStore,
    private val messages: List<ChatMessageEntity>,
    private val characterCardId: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        val json = store.gson.toJson(messages)
        val key = store.historyKey(characterCardId)
        prefs[key] = json
    }
}
