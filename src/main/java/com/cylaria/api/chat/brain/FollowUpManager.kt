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
    var followUps: List<FollowUp> = emptyList()
        private set

    /**
     * This lock serializes load and modify steps within this instance only.
     */
    private val mutex = Mutex()

    companion object {
        @Volatile
        var instance: FollowUpManager? = null

        private val GSON = Gson()
        internal val gson: Gson get() = GSON

        fun getInstance(context: Context): FollowUpManager =
            instance ?: synchronized(this) {
                instance ?: FollowUpManager(context.applicationContext).also { instance = it }
            }

        fun get(context: Context): FollowUpManager = getInstance(context)
    }

    internal fun getStorageFile(): File = storageFile

    /** Replaces the in-memory cache with the open follow-ups of [all]. */
    internal operator fun invoke(all: List<FollowUp>) = cacheOpenFollowUps(all)

    /** Up to [limit] open follow-ups as stored. */
    fun loadActive(limit: Int): List<FollowUp> =
        loadFollowUps().filter { it.status == FollowUpStatus.OPEN }.take(limit).also { cacheOpenFollowUps(loadFollowUps()) }

    /** Open follow-ups due now that were not notified in the last hour, most important first. */
    suspend fun listDue(): List<FollowUp> = withContext(Dispatchers.IO) {
        mutex.withLock { RecentOpenEntryFilter(this@FollowUpManager, 5).run() }
    }

    /** Stamps the follow-up [id] as notified now. */
    suspend fun markNotified(id: String): FollowUp? = withContext(Dispatchers.IO) {
        mutex.withLock { touchItem(this@FollowUpManager, id) }
    }

    suspend fun createFollowUp(
        title: String,
        description: String,
        priority: Int,
        dueAt: Long?,
        source: String,
        tags: List<String>,
    ): FollowUp = addFollowUp(title, description, priority, dueAt, source, tags, emptyList())

    /**
     * A missing file, a blank file, an unreadable or malformed file, or a null parse result all
     * give an empty list. Errors are logged and never rethrown.
     */
    internal fun loadFollowUps(): List<FollowUp> {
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

    internal fun cacheOpenFollowUps(all: List<FollowUp>) {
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
            // OPEN items; the whole list is written back.
            AddFollowUpCoroutine(
                title = title,
                description = details,
                priority = priority,
                dueAt = dueAt,
                source = source,
                entities = relatedIds,
                tags = tags,
                extra = metadata,
                owner = this@FollowUpManager,
            )()
        }
    }
}
