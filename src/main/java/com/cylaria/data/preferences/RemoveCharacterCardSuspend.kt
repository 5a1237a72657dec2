package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Deletes this card's stored history; a null card id is passed to historyKey unchanged.
 */
class RemoveCharacterCardSuspend(
    private val store: ChatHistoryStore,
    private val characterCardId: String?
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.remove(store.historyKey(characterCardId))
    }

    /** The form the settings screens call, with the trailing continuation slot left null. */
    constructor(store: ChatHistoryStore, characterCardId: String?, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(store, characterCardId)
}
