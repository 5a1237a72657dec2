/*
 * Converts legacy follow-ups into watch definitions, then loads the open watches into the store.
 * Conversion runs only when no watch file exists yet and the old file does. The converted list
 * becomes the watch file, which is then read back keeping only entries with status OPEN. Failures
 * in either step are caught, and the store's stopped flag is set afterwards.
 */
package com.cylaria.api.chat.brain

import com.google.gson.reflect.TypeToken
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.util.AppLog
import kotlinx.serialization.builtins.ListSerializer

internal class WatchMigration(private val store: WatchStore) {

    suspend fun migrate() {
        // Convert the legacy follow-ups file into the watch file once, if no watch file exists yet
        if (!store.getWatchFile().exists() && store.watchesFile.value.exists()) {
            try {
                val oldJson = store.watchesFile.value.readText()
                if (!oldJson.isBlank()) {
                    // Gson needs a TypeToken to keep the list's element type at runtime, and a
                    // null parse result falls back to an empty list.
                    val type = object : TypeToken<List<FollowUp>>() {}.type
                    val followUps: List<FollowUp> =
                        WatchStore.gson.fromJson(oldJson, type) ?: emptyList()
                    // The predicate reuses the title. The silence window is the time from creation
                    // to due, clamped at zero, so createdAt 1000 with dueAt 4000 gives 3000, dueAt
                    // 500 gives 0, and no due time gives null.
                    val watches = followUps.map { fu ->
                        WatchDefinition(
                            id = fu.id,
                            title = fu.title,
                            description = fu.description,
                            predicate = fu.title,
                            silenceWindowMs = fu.dueAt?.let { due ->
                                (due - fu.createdAt).coerceAtLeast(0)
                            },
                            priority = fu.priority,
                            tags = fu.tags,
                            createdAt = fu.createdAt,
                            updatedAt = fu.updatedAt,
                            status = fu.status.name,
                            snoozedUntil = fu.snoozedUntil,
                            lastNotifiedAt = fu.lastNotifiedAt,
                            extra = fu.extra
                        )
                    }
                    // Once this file exists, later runs skip the conversion.
                    store.getWatchFile().writeText(WatchStore.json.encodeToString(ListSerializer(WatchDefinition.serializer()), watches))
                    AppLog.info("TwWatchManager", "Migrated ${watches.size} follow-ups → watches")
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("TwWatchManager", "Migration failed", e)
            }
        }
        // Load watches now
        if (store.getWatchFile().exists()) {
            try {
                // If loading throws, the error is swallowed and openWatches keeps its previous
                // value.
                store.openWatches = store.loadWatches().filter { it.status == "OPEN" }
            } catch (e: Exception) {}
        }
        store.stopped = true
    }
}
