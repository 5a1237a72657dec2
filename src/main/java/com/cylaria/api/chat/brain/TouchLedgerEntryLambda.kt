/*
 * Marks one ledger watch, found by id, as just fired and returns the updated copy. The store's
 * watches are evaluated first, and then the load, change and save all happen while the store's
 * mutex is held.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.WatchDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class TouchLedgerEntryLambda(private val store: WatchStore, private val id: String) : suspend (CoroutineScope) -> WatchDefinition? {
    override suspend fun invoke(store: CoroutineScope): WatchDefinition? {
        this.store.evaluateWatches()
        return this.store.mutex.withLock {
            val list = this.store.loadWatches().toMutableList()
            val i = list.indexOfFirst { it.id == id }
            // When no watch has the id, the block returns null and saves nothing, and the mutex is
            // still released.
            if (i < 0) return null
            val now = System.currentTimeMillis()
            // updatedAt reads the clock a second time, so it can be slightly later than
            // lastFiredAt, which uses now.
            val f = list[i].copy(updatedAt = System.currentTimeMillis(), lastFiredAt = now)
            list[i] = f; this.store.saveWatches(list); this.store.cacheOpenWatches(list); f
        }
    }
}
