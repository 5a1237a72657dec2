/*
 * Builds a text report of gate decisions from the ledger for a look-back window taken from the
 * "hours" parameter. It reads entries since that cutoff, lists up to 20 of them, and ends with a
 * count of SILENCE decisions across all entries in the window.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.GateAction
import com.cylaria.api.chat.brain.ledger.LedgerStore

class GateHistoryReport(private val params: Map<String, String>, private val service: BrainToolService) {
    suspend operator fun invoke(): String {
        // A missing or non-numeric value gives 24; numbers are clamped to 1..720, so "0" becomes 1
        // and "1000" becomes 720.
        val hoursBack = params["hours"]?.toIntOrNull()?.coerceIn(1, 720) ?: 24
        // One hour is 3,600,000 ms, so the default 24 subtracts 86,400,000 ms from now.
        val sinceMs = System.currentTimeMillis() - hoursBack.toLong() * 3_600_000L

        val ledger = LedgerStore.getInstance(service.context)
        val entries = ledger.readSince(sinceMs)

        if (entries.isEmpty()) {
            return "No gate decisions in last ${hoursBack}h. Proactive silence will appear here as auditable SILENCE evidence."
        }

        return buildString {
            appendLine("🚦 Gate history (last ${hoursBack}h, ${entries.size} decisions):")
            // Takes the first 20 entries in the order readSince returns them, then prints those 20
            // in reverse of that order.
            for (e in entries.take(20).reversed()) {
                val decision = e.decision
                val watchId = e.watchId.take(8)
                appendLine("- [$decision] watch=$watchId risk=${e.risk} rev=${e.reversibility} — ${e.reason}")
            }
            appendLine()
            // Counted over every entry in the window, not just the 20 printed, so it can exceed
            // the number of lines shown.
            val silenceCount = entries.count { it.decision == GateAction.SILENCE }
            appendLine("Silence you can't audit isn't evidence. $silenceCount SILENCE decisions logged.")
        }
    }
}
