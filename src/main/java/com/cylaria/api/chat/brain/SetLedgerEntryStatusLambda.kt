/*
 * Sets the status of one ledger watch, found by id, and returns the updated watch. The store's
 * watches are evaluated first, outside the lock, and then the change is loaded, applied and saved
 * while the store's mutex is held.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.WatchDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class SetLedgerEntryStatusLambda(private val store: WatchStore, private val status: String, private val id: String) : suspend (CoroutineScope) -> WatchDefinition? {
    override suspend fun invoke(store: CoroutineScope): WatchDefinition? {
        this.store.evaluateWatches()
        return this.store.mutex.withLock {
            val list = this.store.loadWatches().toMutableList()
            val i = list.indexOfFirst { it.id == id }
            // When no watch has the id, the block returns null and saves nothing, and withLock
            // still releases the mutex.
            if (i < 0) return null
            val f = list[i].copy(status = status, updatedAt = System.currentTimeMillis())
            // The full list is saved and then cached again, and the updated watch is the block's
            // result.
            list[i] = f; this.store.saveWatches(list); this.store.cacheOpenWatches(list); f
        }
    }
}
