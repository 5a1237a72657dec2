/*
 * Loads the watch store, then returns its definitions list as it stands.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.WatchDefinition

class LedgerListLambda(private val store: WatchStore) {
    suspend fun invoke(): List<WatchDefinition> {
        store.ensureLoaded()
        return store.definitions
    }
}
