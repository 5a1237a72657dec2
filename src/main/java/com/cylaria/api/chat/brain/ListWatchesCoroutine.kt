/*
 * Reads every watch from the WatchStore singleton on the IO dispatcher and turns them into one
 * text report, or a hint when there are none. Watches are sorted, and each gives a summary line
 * plus an optional indented description.
 */
package com.cylaria.api.chat.brain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lists the stored watches, one line each:
 *
 * ```
 * 👁️ Watches (N):
 * - [active] title (id8) p=N pred='pred' silence=Ns tags=a,b
 *   description
 * ```
 */
internal class ListWatchesCoroutine(private val toolExecutor: BrainToolExecutor) {
  suspend operator fun invoke(scope: CoroutineScope): String {
    val store = WatchStore.getInstance(toolExecutor.context)
    val watches = withContext(Dispatchers.IO) {
      store.list()
    }
    if (watches.isEmpty()) {
      return "No watches — no durable attention state yet. Add one with tw_watch_add."
    }
    return buildString {
      appendLine("👁️ Watches (${watches.size}):")
      // Sorted by status first, then by title within each status.
      val sorted = watches.sortedWith(compareBy({ it.status }, { it.title }))
      for (w in sorted) {
        // Milliseconds are shown as whole seconds, so 90500 becomes silence=90s; a null window
        // drops the label.
        val silenceLabel = w.silenceWindowMs?.let { " silence=${it / 1000}s" } ?: ""
        appendLine(
          "- [${w.status}] ${w.title} (${w.id.take(8)}) " +
            "p=${w.priority} pred='${w.predicate}'$silenceLabel tags=${w.tags.joinToString(",")}",
        )
        // Skipped when blank or equal to the title; otherwise cut to 120 characters.
        if (w.description.isNotBlank() && w.description != w.title) {
          appendLine("  ${w.description.take(120)}")
        }
      }
    }
  }
}
