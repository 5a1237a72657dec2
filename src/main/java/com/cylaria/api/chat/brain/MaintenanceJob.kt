/*
 * Runs one memory maintenance pass: it consolidates through the service's memory manager, reloads
 * the result into the shared state, and returns a text report of totals, superseded entries and
 * active low-decay entries. Any exception is logged and returned as an error string.
 */
package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog

class MaintenanceJob(
    private val service: BrainToolService,
    private val state: BrainState
) {
    suspend fun run(): String {
        return try {
            val memMgr = service.memoryManager
            memMgr.consolidate()

            state.memory = memMgr.load()
            val all = state.memory.memories
            val superseded = all.count { it.supersededBy != null }
            // Only active entries with decay below 0.2 are listed, so 0.15 appears as "15%" while
            // exactly 0.2 does not.
            val prunedReport = all.filter { it.decayScore < 0.2f && it.supersededBy == null }
            val lowDecay = if (prunedReport.isNotEmpty()) {
                "Low decay entries (consolidation candidates): ${prunedReport.size}\n" +
                prunedReport.joinToString("\n") { m ->
                    "  - ${m.title} (decay: ${"%.0f".format(m.decayScore * 100)}%)"
                }
            } else "All memories have healthy decay scores."

            "🧠 Maintenance complete!\n\nTotal memories: ${all.size}\nSuperseded (inactive): $superseded\n$lowDecay"
        } catch (e: Exception) {
            AppLog.errorWithThrowable("TwConversationLoop", "Maintenance failed", e)
            "Error: Maintenance failed — ${e.message}"
        }
    }
}
