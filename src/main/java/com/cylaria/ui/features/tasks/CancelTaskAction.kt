package com.cylaria.ui.features.tasks

import android.content.Context
import com.cylaria.api.chat.brain.SetLedgerEntryStatusLambda
import com.cylaria.api.chat.brain.WatchStore
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Marks a ledger entry as cancelled and then bumps the reload signal,
 * also when the update failed.
 *
 * @property context Android context used to obtain the ledger store.
 * @property watch Ledger entry to cancel.
 * @property reloadSignal Incremented after the attempt to trigger a reload.
 */
class CancelTaskAction(
    private val context: Context,
    private val watch: WatchDefinition,
    private val reloadSignal: MutableStateFlow<Int>
) {
    /**
     * Any exception from the store lookup or the update is ignored. The reload signal is bumped
     * either way, so the list refreshes even when the entry did not change.
     */
    suspend operator fun invoke() {
        try {
            val ledgerStore = WatchStore.holder.getInstance(context)
            // The SetLedgerEntryStatusLambda instance is passed as the block, so it runs on the IO
            // dispatcher.
            withContext(
                Dispatchers.IO,
                SetLedgerEntryStatusLambda(
                    store = ledgerStore,
                    status = "CANCELLED",
                    id = watch.id
                )
            )
        } catch (_: Exception) {}
        // Each bump produces a new value. StateFlow drops assignments equal to its current value,
        // so reassigning a constant would not trigger a reload.
        reloadSignal.value += 1
    }
}
