package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.api.chat.brain.ledger.WatchFire
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the watch for a fire by its watch id on the IO dispatcher.
 */
class FireWatchLambda(
    private val watchManager: WatchStore,
    private val fire: WatchFire,
) {
    /**
     * The lookup runs on the IO dispatcher and the caller's dispatcher resumes afterwards; a null
     * result is passed through unchanged.
     */
    suspend operator fun invoke(scope: CoroutineScope): WatchDefinition? {
        return withContext(Dispatchers.IO) {
            FindLedgerEntryLambda(watchManager, fire.watchId)()
        }
    }
}
