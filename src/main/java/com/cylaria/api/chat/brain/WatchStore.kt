package com.cylaria.api.chat.brain

import android.content.Context
import com.google.gson.Gson
import com.cylaria.api.chat.brain.ledger.LedgerCommit
import com.cylaria.api.chat.brain.ledger.Watch
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.api.chat.brain.ledger.WatchFire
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
class WatchStore(val context: Context) {
    private val watchFile: File by lazy { File(context.filesDir, "tw_watches.json") }
    private val watchDir: File by lazy { File(context.filesDir, "tw_watch") }
    /** The legacy follow-ups file that [WatchMigration] converts into watches once. */
    internal val watchesFile: Lazy<File> = lazy { File(context.filesDir, "follow_up_data.json") }
    /**
     * Serializes the load-modify-save steps so that concurrent adds or replaces cannot drop each
     * other's entries.
     */
    internal val mutex = Mutex()

    // Watches whose status is OPEN
    @Volatile
    internal var openWatches: List<Watch> = emptyList()
    /**
     * Set once the file has been read into openWatches; ensureLoaded then returns without touching
     * disk.
     */
    @Volatile
    internal var stopped = false

    /** The open watches as loaded; read after [ensureLoaded]. */
    internal val definitions: List<WatchDefinition> get() = openWatches

    @JvmName("watchFileForMigration")
    fun getWatchFile(): File = watchFile

    /** Saves [watch] (a fresh id when its id is blank) and records its creation in the ledger. */
    suspend fun addWatch(watch: Watch): Watch = withContext(Dispatchers.IO) { WatchCreator(this@WatchStore, watch)() }

    suspend fun replaceAll(watches: List<Watch>) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // Overwrites the whole file with the given list.
                saveWatches(watches)
                cacheOpenWatches(watches)
            }
        }
    }

    /**
     * Evaluates the open watches against [commits]: one fire per watch whose predicate matched a
     * commit since it was created, or whose silence window ran out.
     */
    suspend fun replaceWatches(commits: List<LedgerCommit>): List<WatchFire> =
        OpenEntryPredicateMatcher(this, commits)()

    /** Every stored watch, whatever its status. */
    suspend fun list(): List<WatchDefinition> = withContext(Dispatchers.IO) { mutex.withLock { loadWatches() } }

    suspend fun loadWatchesAsync(): List<WatchDefinition> = evaluateWatches()

    suspend fun allActive(): List<WatchDefinition> = OpenLedgerEntriesLambda(this)()

    suspend fun findLedgerEntry(id: String): WatchDefinition? = FindLedgerEntryLambda(this, id).invoke()

    /** Marks the watch [id] as just fired. */
    suspend fun touchLedgerEntry(id: String): WatchDefinition? = TouchLedgerEntryLambda(this, id)(kotlinx.coroutines.GlobalScope)

    suspend fun setStatus(id: String, status: String): WatchDefinition? =
        SetLedgerEntryStatusLambda(this, status, id)(kotlinx.coroutines.GlobalScope)

    suspend fun evaluateWatches(): List<Watch> {
        return withContext(Dispatchers.IO) {
            ensureLoaded()
            openWatches
        }
    }

    // Loads the watches from disk once (migrating legacy follow-ups first); later calls return
    // immediately
    internal suspend fun ensureLoaded() {
        if (stopped) return
        mutex.withLock {
            // Checked again under the lock, because another caller may have finished loading
            // while this one waited.
            if (stopped) return@withLock
            withContext(Dispatchers.IO) {
                WatchMigration(this@WatchStore).migrate()
            }
        }
    }

    internal fun loadWatches(): List<Watch> {
        if (!watchFile.exists()) return emptyList()
        return try {
            val text = watchFile.readText()
            // An empty or whitespace-only file counts as no watches.
            if (text.isBlank()) return emptyList()
            json.decodeFromString(ListSerializer(Watch.serializer()), text)
        } catch (e: Exception) {
            AppLog.error(TAG, "Failed to load watches", e)
            emptyList()
        }
    }

    internal fun cacheOpenWatches(watches: List<Watch>) {
        // Status must equal "OPEN" exactly; the match is case-sensitive.
        openWatches = watches.filter { it.status == "OPEN" }
    }

    internal fun saveWatches(watches: List<Watch>) {
        watchDir.mkdirs()
        val serializer = ListSerializer(Watch.serializer())
        val jsonStr = json.encodeToString(serializer, watches)
        watchFile.writeText(jsonStr)
    }

    companion object {
        private const val TAG = "TwWatchManager"

        /**
         * Fields in the file that Watch does not declare are ignored instead of failing the load.
         */
        internal val json = Json { ignoreUnknownKeys = true }

        internal val gson = Gson()

        /** The companion under the name some callers use for it. */
        val holder: Companion get() = this

        @Volatile var instance: WatchStore? = null

        /**
         * Double-checked locking creates a single instance; the context from the first call is
         * kept.
         */
        fun getInstance(context: Context): WatchStore =
            instance ?: synchronized(this) {
                instance ?: WatchStore(context).also { instance = it }
            }

        fun get(context: Context): WatchStore = getInstance(context)
        fun instance(context: Context): WatchStore = getInstance(context)
        fun getHistoryStore(context: Context): WatchStore = getInstance(context)
    }
}
