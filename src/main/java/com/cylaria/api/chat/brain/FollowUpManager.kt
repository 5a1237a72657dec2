package com.cylaria.api.chat.brain

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Follow-up manager backed by a JSON file; keeps the open follow-ups in memory.
 */
class FollowUpManager(private val appContext: Context) {

    /**
     * Lazy, so filesDir is not read until the file is first used.
     */
    private val storageFile: File by lazy {
        File(appContext.filesDir, "tw_followups.json")
    }

    // Only follow-ups with status OPEN are cached here
    @Volatile
    private var followUps: List<FollowUp> = emptyList()

    /**
     * This lock serializes load and modify steps within this instance only.
     */
    private val mutex = Mutex()

    private companion object {
        @Volatile
        private var instance: FollowUpManager? = null

        private val GSON = Gson()
    }

    /**
     * A missing file, a blank file, an unreadable or malformed file, or a null parse result all
     * give an empty list. Errors are logged and never rethrown.
     */
    private fun loadFollowUps(): List<FollowUp> {
        return try {
            if (storageFile.exists()) {
                val json = storageFile.readText()
                if (!json.isBlank()) {
                    val type = object : TypeToken<List<FollowUp>>() {}.type
                    GSON.fromJson<List<FollowUp>>(json, type)!!
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("TwFollowUpManager", "Failed to load follow-ups", e)
            emptyList()
        }
    }

    private fun cacheOpenFollowUps(all: List<FollowUp>) {
        // The cache is replaced as a whole each time, so follow-ups that are no longer OPEN drop
        // out.
        followUps = all.filter { it.status == FollowUpStatus.OPEN }
    }

    suspend fun addFollowUp(
        title: String,
        details: String,
        priority: Int,
        dueAt: Long? = null,
        source: String,
        tags: List<String> = emptyList(),
        relatedIds: List<String>,
        metadata: Map<String, String> = emptyMap()
    ): FollowUp = withContext(Dispatchers.IO) {
        mutex.withLock {
            // The list starts from what is stored on disk, not from the cache, which holds only
            // OPEN items.
            val all = ArrayList(loadFollowUps())
            val followUp = FollowUp(
                title = title,
                details = details,
                priority = priority,
                dueAt = dueAt,
                source = source,
                tags = tags,
                relatedIds = relatedIds,
                metadata = metadata
            )
            all.add(followUp)
            cacheOpenFollowUps(all)
            followUp
        }
    }
}
