/*
 * Adds one watch definition to the store's saved list and returns the definition that was stored.
 * It first runs the store's watch evaluation. It then does the load, add, save and cache steps
 * under the store's mutex, and records the creation in the ledger. Ledger failures are ignored, so
 * the watch is saved and returned even when that record is lost.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.EntryKind
import com.cylaria.api.chat.brain.ledger.LedgerCommit
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.util.AppLog
import kotlinx.coroutines.sync.withLock
import java.util.UUID

class WatchCreator(private val store: WatchStore, private val def: WatchDefinition) {
    suspend operator fun invoke(): WatchDefinition {
        // Runs before the mutex is taken, so it is not part of the locked load-add-save sequence.
        store.evaluateWatches()
        // The lock keeps the read-modify-write atomic against other holders of store.mutex.
        // Without it, two concurrent creations could each save a list missing the other's watch.
        return store.mutex.withLock {
            val watches = store.loadWatches().toMutableList()
            // A blank id gets a fresh random one
            val toAdd = if (def.id.isBlank())
                def.copy(id = UUID.randomUUID().toString())
            else
                def
            watches.add(toAdd)
            store.saveWatches(watches)
            // The cache is refreshed from the same list that was just saved, so both hold the new
            // watch.
            store.cacheOpenWatches(watches)
            try {
                val ledger = LedgerStore.getInstance(store.context)
                ledger.ensureInitialized()
                // The record is logged as WATCH_FIRE, with the watch id and title in the metadata.
                ledger.append(LedgerCommit(
                    type = EntryKind.WATCH_FIRE,
                    payload = "Watch created: ${toAdd.title} predicate='${toAdd.predicate}' silence=${toAdd.silenceWindowMs}",
                    metadata = mapOf("watchId" to toAdd.id, "title" to toAdd.title)
                ))
            } catch (_: Exception) { }
            AppLog.debug("TwWatchManager", "Added watch: ${toAdd.title}")
            // Callers get the stored definition, including any generated id.
            toAdd
        }
    }
}
