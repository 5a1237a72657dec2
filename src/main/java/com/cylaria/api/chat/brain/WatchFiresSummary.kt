package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.LedgerStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds a chat summary of the current watch fires, one line per fire.
 */
internal suspend fun BrainToolService.watchFiresSummary(): String {
    val ledger = LedgerStore.getInstance(context)
    val entries = ledger.readAll()
    val watchStore = WatchStore.getInstance(context)
    // Fires are derived from every ledger entry read above.
    val fires = watchStore.replaceWatches(entries)
    // An empty fire list still produces a reply, so the caller never receives a blank summary.
    if (fires.isEmpty()) {
        return "No watch fires — all watches quiet. Silence is evidence; check tw_gate_history for auditable SILENCE decisions."
    }
    return buildString {
        appendLine("🔥 Watch fires (${fires.size}):")
        fires.forEach { fire ->
            val store = WatchStore.getInstance(context)
            // The ledger lookup runs off the caller's thread; fall back to the short id when nothing is found
            val label = withContext(Dispatchers.IO) { store.findLedgerEntry(fire.watchId) }?.title
                ?: fire.watchId.take(8)
            val kind = if (fire.isSilenceFire) "SILENCE" else "MATCH"
            // When no ledger title is found, the label and the parenthesised id print the same
            // value.
            appendLine("- [$kind] $label (${fire.watchId.take(8)}): ${fire.reason}")
        }
    }
}
