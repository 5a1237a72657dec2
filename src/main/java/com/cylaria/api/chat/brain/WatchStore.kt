package com.cylaria.api.chat.brain

import android.content.Context
import com.google.gson.Gson
import com.cylaria.api.chat.brain.ledger.Watch
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Manages watch storage.
 * Watches are persisted as JSON; the open ones are also cached in memory.
 */
class WatchStore(private val context: Context) {
    private val watchFile: File by lazy { File(context.filesDir, "tw_watches.json") }
    private val watchDir: File by lazy { File(context.filesDir, "tw_watch") }
    /**
     * Serializes the load-modify-save steps so that concurrent adds or replaces cannot drop each
     * other's entries.
     */
    private val watchMutex = Mutex()

    // Watches whose status is OPEN
    @Volatile
    private var openWatches: List<Watch> = emptyList()
    /**
     * Set once the file has been read into openWatches; ensureLoaded then returns without touching
     * disk.
     */
    @Volatile
    private var stopped = false

    suspend fun addWatch(watch: Watch): Watch {
        return withContext(Dispatchers.IO) {
            watchMutex.withLock {
                // Reads the full list from disk, because the cache holds only OPEN watches and
                // saving from it would drop the rest.
                val watches = loadWatches(this@WatchStore).toMutableList()
                watches.add(watch)
                saveWatches(this@WatchStore, watches)
                // Refreshing the cache from the list just written keeps it in step with the file.
                cacheOpenWatches(this@WatchStore, watches)
            }
            watch
        }
    }

    suspend fun replaceWatches(watches: List<Watch>) {
        withContext(Dispatchers.IO) {
            watchMutex.withLock {
                // Overwrites the whole file with the given list.
                saveWatches(this@WatchStore, watches)
                cacheOpenWatches(this@WatchStore, watches)
            }
        }
    }

    suspend fun evaluateWatches(): List<Watch> {
        return withContext(Dispatchers.IO) {
            ensureLoaded(this@WatchStore)
            openWatches
        }
    }

    companion object {
        private const val TAG = "TwWatchManager"

        /**
         * Fields in the file that Watch does not declare are ignored instead of failing the load.
         */
        private val json = Json { ignoreUnknownKeys = true }

        private val gson = Gson()

        @Volatile private var instance: WatchStore? = null

        /**
         * Double-checked locking creates a single instance; the context from the first call is
         * kept.
         */
        fun getInstance(context: Context): WatchStore =
            instance ?: synchronized(this) {
                instance ?: WatchStore(context).also { instance = it }
            }

        // Loads the watches from disk once; later calls return immediately
        private suspend fun ensureLoaded(store: WatchStore) {
            if (store.stopped) return
            store.watchMutex.withLock {
                // Checked again under the lock, because another caller may have finished loading
                // while this one waited.
                if (store.stopped) return@withLock
                withContext(Dispatchers.IO) {
                    cacheOpenWatches(store, loadWatches(store))
                    store.stopped = true
                }
            }
        }

        private fun loadWatches(store: WatchStore): List<Watch> {
            if (!store.watchFile.exists()) return emptyList()
            return try {
                val text = store.watchFile.readText()
                // An empty or whitespace-only file counts as no watches.
                if (text.isBlank()) return emptyList()
                json.decodeFromString(ListSerializer(Watch.serializer()), text)
            } catch (e: Exception) {
                AppLog.error(TAG, "Failed to load watches", e)
                emptyList()
            }
        }

        private fun cacheOpenWatches(store: WatchStore, watches: List<Watch>) {
            // Status must equal "OPEN" exactly; the match is case-sensitive.
            store.openWatches = watches.filter { it.status == "OPEN" }
        }

        private fun saveWatches(store: WatchStore, watches: List<Watch>) {
            store.watchDir.mkdirs()
            val serializer = ListSerializer(Watch.serializer())
            val jsonStr = json.encodeToString(serializer, watches)
            store.watchFile.writeText(jsonStr)
        }
    }
}
