/*
 * Turns the memory manager's belief projection into a readable text report: a header with the
 * computation time and totals, then one numbered line per entry with score, importance and decay
 * percent, followed by a content preview.
 */
package com.cylaria.api.chat.brain

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Returns a formatted string of the current belief state.
 * Accepts an optional `topK` param (default 15, clamped to 1..50).
 */
class BeliefProjectionLambda(
    private val params: Map<String, String>,
    private val owner: MemoryService,
) {
    suspend fun invoke(): String {
        // A missing or non-numeric topK gives 15, and numbers outside the range are clamped, so
        // "0" becomes 1 and "80" becomes 50.
        val top = params["topK"]?.toIntOrNull()?.coerceIn(1, 50) ?: 15
        val projection = this.owner.getMemoryManager().projectBeliefs(top)
        val entries = projection.entries
        val supersededCount = projection.supersededCount
        val totalAdmitted = projection.totalAdmitted

        if (entries.isEmpty()) {
            return "🧠 Belief projection is empty — no admitted memories yet.\n\nTotal: $totalAdmitted admitted, $supersededCount superseded."
        }

        val sb = StringBuilder()
        sb.appendLine("🧠 Belief Projection (computed " + SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(projection.computedAt)) + " — top " + top + " by importance×decay):")
        sb.appendLine("Total: $totalAdmitted admitted, $supersededCount superseded")
        sb.appendLine()

        entries.forEachIndexed { idx, entry ->
            val digest = entry.payloadDigest
            // Entries that carry a payload digest are marked as purged, showing only the digest's
            // first eight characters.
            val provenance = if (digest != null) {
                " [PURGED digest=" + digest.take(8) + "]"
            } else ""
            // Decay is printed as a whole percent, so a decay score of 0.456 shows as 46%.
            sb.appendLine(
                "${idx + 1}. [${entry.category}] ${entry.title}" +
                    " — score=${"%.2f".format(entry.score)}" +
                    " (imp=${entry.importance}" +
                    " decay=" + "%.0f".format(entry.decayScore * 100) + "%)" + provenance
            )
            sb.appendLine("   " + entry.content.take(140))
        }

        return sb.toString()
    }
}
