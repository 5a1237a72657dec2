package com.cylaria.api.chat.brain

import java.util.Date

/**
 * A proactive item with its priority and tags.
 */
data class ProactiveItem(
   val id: String,
   val title: String,
   val description: String,
   val priority: Int,
   val dueAt: Date? = null,
   val tags: List<String>
) {
   companion object {
      /** Deadline and time-sensitive items from the brain's memory, most urgent first. */
      suspend fun loadDue(context: android.content.Context): List<ProactiveItem> =
         kotlinx.coroutines.coroutineScope { DeadlineMemoryLoader(context)(this) }
   }
}
