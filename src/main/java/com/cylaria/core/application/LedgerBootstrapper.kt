/*
 * Prepares the ledger store, the watch history store and the chat ingestor, in that order, inside
 * one try block. A failure at any step skips the later steps and both success logs, and the
 * exception is logged, not rethrown.
 */
package com.cylaria.core.application

import com.cylaria.api.chat.brain.ChatIngestor
import com.cylaria.api.chat.brain.WatchStore
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.util.AppLog

object LedgerBootstrapper {

    suspend fun bootstrap(application: CylariaApplication) {
        try {
            // Makes sure the ledger files exist; their contents are kept across launches.
            LedgerStore.getInstance(application.applicationContext).ensureInitialized()
            // These return values are discarded, so the calls are made only for their side
            // effects.
            WatchStore.holder.getHistoryStore(application.applicationContext)
            ChatIngestor.getInstance(application.applicationContext)
            AppLog.info("TwIngestion", "ingestion observation ready (ledger-backed, throttled screen 1/min)")
            AppLog.debug("CylariaApplication", "Ledger/watch/ingestion bootstrap done")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Ledger bootstrap failed", e)
        }
    }
}
