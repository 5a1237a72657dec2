/*
 * Runs the store's watch evaluation before loading, then keeps only watches whose status equals
 * "OPEN" exactly, case included.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.WatchDefinition

/** Returns open ledger entries. */
class OpenLedgerEntriesLambda(private val store: WatchStore) {
    suspend operator fun invoke(): List<WatchDefinition> {
        store.evaluateWatches()
        return store.loadWatches().filter { it.status == "OPEN" }
    }
}
