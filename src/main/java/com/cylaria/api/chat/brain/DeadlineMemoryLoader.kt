/*
 * Turns time-sensitive memory entries into ProactiveItems. It loads the memory store, keeps only
 * non-superseded entries whose title or content contains a deadline word, maps each to an item and
 * sorts the items by ascending importance. Any failure yields an empty list.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Loads deadline and time-sensitive items from memory.
 */
internal class DeadlineMemoryLoader(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope): List<ProactiveItem> {
        return try {
            // If loading fails or returns null, the caller gets an empty list instead of an
            // exception.
            val memStore = runCatching { runBlocking { BrainStoreInitLambda(context)() } }.getOrNull()
                ?: return emptyList()
            val deadlineKeywords = setOf("deadline", "due", "reminder", "upcoming", "tomorrow", "next week",
                "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
            memStore.memories
                .filter { it.supersededBy == null }
                .filter { entry ->
                    val lower = "${entry.title} ${entry.content}".lowercase()
                    // This is a plain substring test on lowercased text, so "due" also matches
                    // "overdue" or "residue", and "monday" matches "Mondays".
                    deadlineKeywords.any { lower.contains(it) }
                }
                .map { entry ->
                    ProactiveItem(
                        id = "mem_${entry.id}",
                        title = entry.title,
                        description = entry.content.take(180),
                        priority = entry.importance,
                        tags = entry.tags,
                    )
                }
                .sortedBy { it.priority }
        } catch (_: Exception) {
            // Errors from filtering or mapping are also swallowed here.
            emptyList()
        }
    }
}
