/*
 * Loads the store, then returns the first watch definition whose id matches, or null.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.WatchDefinition

class FindLedgerEntryLambda(
    private val store: WatchStore,
    private val id: String,
) {
    suspend operator fun invoke(): WatchDefinition? {
        store.ensureLoaded()
        return store.definitions.firstOrNull { it.id == id }
    }
}
