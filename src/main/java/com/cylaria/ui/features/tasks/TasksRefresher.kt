/*
 * Refreshes the task screen's state holders in order: bots, pending approvals, runs from
 * listRuns(1000), then watches and the watch ids produced by reconciling them with ledger entries.
 * Failed loads of bots, approvals or runs become empty lists, while watch errors are caught.
 */
package com.cylaria.ui.features.tasks

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.brain.WatchStore
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.approvals.ApprovalRequest
import com.cylaria.core.approvals.ApprovalStore
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TasksRefresher(
    repository: BotStore, approvalRepository: ApprovalStore, context: Context,
    bots: MutableState<List<Bot>>, pendingApprovals: MutableState<List<ApprovalRequest>>,
    runs: MutableState<List<AgentRun>>, watches: MutableState<List<WatchDefinition>>,
    firedWatchIds: MutableState<Set<String>>
) {
    // A failed load replaces the list with an empty one rather than keeping the old value.
    bots.value = repository.loadAllBots().getOrNull() ?: emptyList()

    pendingApprovals.value = approvalRepository.loadAll().getOrNull() ?: emptyList()

    val agentRunRepo = AgentRunRepository.getInstance(context)
    runs.value = agentRunRepo.listRuns(1000).getOrNull() ?: emptyList()

    try {
        val watchStore = WatchStore.getInstance(context)
        // Only this read is moved to the IO dispatcher; the other loads run in the caller's
        // context.
        val allWatches = withContext(Dispatchers.IO) { watchStore.allActive() }
        // Cancelled entries are dropped even though the source is allActive.
        watches.value = allWatches.filter { it.status != "CANCELLED" }

        // The nested try means a ledger failure only clears the fired ids and keeps the watches
        // just set.
        try {
            val ledgerEntries = LedgerStore.getInstance(context).readAll()
            val reconciled = watchStore.replaceWatches(ledgerEntries)
            // The ids come from what replaceWatches returns, not from the watch list above.
            firedWatchIds.value = reconciled.map { it.watchId }.toSet()
        } catch (e: Exception) {
            firedWatchIds.value = emptySet()
        }
    } catch (e: Exception) {
        // Watch loading failures leave the current watch state unchanged.
    }
}
