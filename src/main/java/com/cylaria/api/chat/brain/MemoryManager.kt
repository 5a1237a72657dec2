package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.api.chat.brain.ledger.BeliefEntry
import com.cylaria.api.chat.brain.ledger.BeliefProjection
import com.cylaria.api.chat.brain.ledger.Provenance
import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryTag
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.services.OnnxEmbeddingService
import com.cylaria.util.AppLog
import java.io.File
import java.security.MessageDigest
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The brain's long-term memory: entries with importance, decay and supersession, kept in
 * filesDir/tw_brain/memory_data.json (a legacy MEMORY.md is migrated on first load).
 */
class TwMemoryManager(val context: Context) {

    private val mutex = Mutex()

    @Volatile
    private var memory: TwBrainMemory? = null

    fun getDataDir(): File = File(context.filesDir, "tw_brain").apply { mkdirs() }

    fun baseDir(): File = getDataDir()

    fun personaDir(): File = File(getDataDir(), "personas").apply { mkdirs() }

    /** Where synced persona records are kept, one JSON file each (loadItems). */
    fun syncDir(): File = File(getDataDir(), "sync").apply { mkdirs() }

    /** The memory as loaded from disk; later calls return the copy held in memory. */
    suspend fun load(): TwBrainMemory = memory ?: mutex.withLock {
        memory ?: withContext(Dispatchers.IO) { LoadMemoryCoroutine(this@TwMemoryManager)() }.also { memory = it }
    }

    fun saveMemory(data: TwBrainMemoryData) {
        File(getDataDir(), "memory_data.json").writeText(json.encodeToString(TwBrainMemoryData.serializer(), data))
    }

    /**
     * Entries of a legacy MEMORY.md: each "- " bullet is one entry; a "## " heading above it
     * becomes its category.
     */
    fun parseLegacyMemory(file: File): List<TwMemoryEntry> {
        var category = "general"
        val entries = mutableListOf<TwMemoryEntry>()
        for (raw in file.readLines()) {
            val line = raw.trim()
            when {
                line.startsWith("## ") -> category = line.removePrefix("## ").trim().lowercase().ifBlank { "general" }
                line.startsWith("- ") -> {
                    val text = line.removePrefix("- ").trim()
                    if (text.isNotEmpty()) {
                        entries += TwMemoryEntry(title = text.take(60), content = text, category = category, source = "legacy")
                    }
                }
            }
        }
        return entries
    }

    /** Applies [change] to the loaded memory and writes the result. */
    private suspend fun <T> update(change: (MutableList<TwMemoryEntry>) -> T): T {
        val loaded = load()
        return mutex.withLock {
            val current = memory ?: loaded
            withContext(Dispatchers.IO) {
                val entries = current.memories.toMutableList()
                val result = change(entries)
                val next = current.copy(memories = entries)
                memory = next
                saveMemory(TwBrainMemoryData.toMemoryData(next))
                mirror(current.memories, entries)
                result
            }
        }
    }

    /**
     * Keeps the active profile's memory store (what the documents provider lists and query_memory
     * searches) in step with the brain: changed active entries are written there under their id,
     * superseded and removed ones leave it.
     */
    private suspend fun mirror(before: List<TwMemoryEntry>, after: List<TwMemoryEntry>) {
        val repo = MemoryRepository(context, PreferencesManager.getInstance(context).activeProfileIdFlow.first())
        val active = after.filter { it.supersededBy == null }.associateBy { it.id }
        repo.deleteMemoriesByUuids(before.map { it.id }.filter { it !in active }.toSet())
        val unchanged = before.toSet()
        for (e in active.values) if (e !in unchanged) {
            val m = repo.getMemoryByUuid(e.id) ?: toMemory(e)
            m.title = e.title; m.content = e.content; m.folderPath = e.category; m.importance = e.importance.toFloat()
            repo.persistMemory(m)
        }
    }

    /** Embeddings of entry texts, keyed by id and content, computed on first use. */
    private val embeddings = java.util.concurrent.ConcurrentHashMap<String, FloatArray>()

    private fun embeddingOf(e: TwMemoryEntry): FloatArray? =
        embeddings[e.id + "#" + e.content.hashCode()]
            ?: OnnxEmbeddingService.embed(e.title + "\n" + e.content)?.also { embeddings[e.id + "#" + e.content.hashCode()] = it }

    /**
     * The active entries that best answer [query], at most [limit]: ranked by semantic similarity
     * when the embedding model is loaded (entries below [minSimilarity] are left out), else by how
     * many of the query's words they contain. Recalled entries count as accessed.
     */
    suspend fun recall(query: String, limit: Int, minSimilarity: Float = 0.25f): List<TwMemoryEntry> {
        val active = load().memories.filter { it.supersededBy == null }
        val queryVector = OnnxEmbeddingService.embed(query)
        val ranked = if (queryVector != null) {
            withContext(Dispatchers.Default) {
                active.mapNotNull { e -> embeddingOf(e)?.let { e to OnnxEmbeddingService.similarity(queryVector, it) } }
                    .filter { it.second >= minSimilarity }
                    .sortedByDescending { it.second }
                    .map { it.first }
            }
        } else {
            val words = query.lowercase().split(Regex("\\W+")).filter { it.length > 2 }
            active.map { e -> e to words.count { w -> "${e.title} ${e.content}".lowercase().contains(w) } }
                .filter { it.second > 0 }
                .sortedByDescending { it.second }
                .map { it.first }
        }
        val hits = ranked.take(limit)
        if (hits.isNotEmpty()) {
            val ids = hits.map { it.id }.toSet()
            val now = System.currentTimeMillis()
            update { entries ->
                for (i in entries.indices) {
                    if (entries[i].id in ids) entries[i] = entries[i].copy(lastAccessedAt = now, accessCount = entries[i].accessCount + 1)
                }
            }
        }
        return hits
    }

    suspend fun loadIndex(): TwBrainMemory = load()

    suspend fun loadSnapshot(): TwBrainMemory = load()

    /** The active entry titled [title] (any case), or null. */
    suspend fun findActive(title: String): TwMemoryEntry? =
        load().memories.firstOrNull { it.supersededBy == null && it.title.equals(title, ignoreCase = true) }

    /**
     * Replaces the active entry titled [oldTitle] with a new one derived from it; the old entry
     * stays, marked superseded. Returns the new entry, or null when [oldTitle] is not found.
     */
    suspend fun supersede(
        oldTitle: String,
        newTitle: String,
        newContent: String,
        category: String,
        importance: Int,
        tags: List<String>,
    ): TwMemoryEntry? {
        val old = findActive(oldTitle) ?: return null
        val next = TwMemoryEntry(
            title = newTitle, content = newContent, category = category, importance = importance, tags = tags,
            source = old.source, scope = old.scope, scopeId = old.scopeId,
        )
        val withProvenance = next.copy(provenance = Provenance(commitId = next.id, parentIds = listOf(old.id), sourceTool = "tw_supersede"))
        return update { entries ->
            val i = entries.indexOfFirst { it.id == old.id }
            if (i >= 0) entries[i] = entries[i].copy(supersededBy = next.id, supersededAt = System.currentTimeMillis())
            entries.add(withProvenance)
            withProvenance
        }
    }

    /** Entries derived from [rootId] (it is among their provenance parents). */
    suspend fun listDependents(rootId: String): List<TwMemoryEntry> =
        load().memories.filter { it.provenance?.parentIds?.contains(rootId) == true || it.provenance?.sourceCommitId == rootId }

    /** Removes the entry [id]; false when there is none. */
    suspend fun forget(id: String): Boolean = update { entries -> entries.removeAll { it.id == id } }

    /**
     * Recomputes decay and folds duplicates: of active entries with the same title, the newest
     * stays and the older ones are marked superseded by it.
     */
    suspend fun consolidate() {
        decayScores(14f, true)
        update { entries ->
            entries.filter { it.supersededBy == null }.groupBy { it.title.lowercase() }.values
                .filter { it.size > 1 }
                .forEach { group ->
                    val keep = group.maxBy { it.createdAt }
                    for (e in group) if (e.id != keep.id) {
                        val i = entries.indexOfFirst { it.id == e.id }
                        entries[i] = e.copy(supersededBy = keep.id, supersededAt = System.currentTimeMillis())
                    }
                }
        }
    }

    /** Makes [personaId] the brain's persona (null for none) and writes it. */
    suspend fun setPersona(personaId: String?): TwBrainMemory {
        val loaded = load()
        return mutex.withLock {
            val current = memory ?: loaded
            withContext(Dispatchers.IO) {
                current.copy(personaId = personaId).also {
                    memory = it
                    saveMemory(TwBrainMemoryData.toMemoryData(it))
                }
            }
        }
    }

    /** Replaces the whole memory (a soul import or a rollback). */
    suspend fun replace(memory: TwBrainMemory) {
        val loaded = load()
        mutex.withLock {
            val before = (this@TwMemoryManager.memory ?: loaded).memories
            withContext(Dispatchers.IO) {
                this@TwMemoryManager.memory = memory
                saveMemory(TwBrainMemoryData.toMemoryData(memory))
                mirror(before, memory.memories)
            }
        }
    }

    /** Adds [entry] and returns it. */
    suspend fun remember(entry: TwMemoryEntry): TwMemoryEntry = update { it.add(entry); entry }

    /**
     * Recomputes each entry's decay from the time since it was last used: halved every
     * [halfLifeDays] days, and raised by how often it was recalled. Written when [persist].
     */
    suspend fun decayScores(halfLifeDays: Float, persist: Boolean) {
        val now = System.currentTimeMillis()
        val decay: (MutableList<TwMemoryEntry>) -> Unit = { entries ->
            for (i in entries.indices) {
                val e = entries[i]
                val ageDays = (now - e.lastAccessedAt).coerceAtLeast(0L) / 86_400_000f
                val base = 0.5f.pow(ageDays / halfLifeDays)
                val boost = (e.accessCount * 0.05f).coerceAtMost(0.5f)
                entries[i] = e.copy(decayScore = (base + boost).coerceIn(0f, 1f))
            }
        }
        if (persist) {
            update(decay)
        } else {
            val current = load()
            memory = current.copy(memories = current.memories.toMutableList().also(decay))
        }
    }

    /** A snapshot of the memory as it stands. */
    suspend fun status(): MemoryStatus = MemoryStatus(load().memories.toList())

    /**
     * Drops the content of entry [id], keeping its digest so the fact that it existed can still be
     * proved. Returns false when there is no such entry or it was already purged.
     */
    suspend fun purgePayload(id: String): Boolean = update { entries ->
        val i = entries.indexOfFirst { it.id == id }
        if (i < 0 || entries[i].content.isEmpty()) return@update false
        val e = entries[i]
        entries[i] = e.copy(content = "", payloadDigest = e.payloadDigest ?: sha256Hex(e.content))
        true
    }

    /** The [maxActiveBeliefs] highest scoring entries that nothing superseded. */
    suspend fun rankBeliefs(maxActiveBeliefs: Int): BeliefProjection {
        val all = load().memories
        val active = all.filter { it.supersededBy == null }
        val ranked = active.sortedByDescending { it.score }.take(maxActiveBeliefs).map {
            BeliefEntry(
                id = it.id,
                title = it.title,
                content = it.content,
                category = it.category,
                importance = it.importance,
                decayScore = it.decayScore,
                score = it.score,
                provenance = it.provenance,
                payloadDigest = it.payloadDigest,
                scope = it.scope,
                createdAt = it.createdAt,
            )
        }
        return BeliefProjection(entries = ranked, totalAdmitted = active.size, supersededCount = all.size - active.size)
    }

    suspend fun projectBeliefs(top: Int): BeliefProjection = rankBeliefs(top)

    suspend fun beliefProjection(topK: Int): BeliefProjection = rankBeliefs(topK)

    /**
     * Keeps at most [keep] entries: superseded ones go first, then the lowest scores. Entries the
     * user gave and held entries are never removed. Returns how many were removed.
     */
    suspend fun compress(keep: Int): Int = update { entries ->
        val excess = entries.size - keep
        if (excess <= 0) return@update 0
        val removable = entries
            .filter { it.source != "user" && it.retentionHold == null }
            .sortedWith(compareBy<TwMemoryEntry>({ it.supersededBy == null }, { it.score }))
            .take(excess)
            .map { it.id }
            .toSet()
        entries.removeAll { it.id in removable }
        removable.size
    }

    /** Writes the memory as it stands; [status] is the snapshot the caller counted from. */
    suspend fun flush(status: MemoryStatus) {
        val loaded = load()
        val current = mutex.withLock {
            (memory ?: loaded).also { withContext(Dispatchers.IO) { saveMemory(TwBrainMemoryData.toMemoryData(it)) } }
        }
        AppLog.debug("TwMemoryManager", "Flushed ${current.memories.size} memories (was ${status.memories.size})")
    }

    // ---- Auto-remember's store operations ----

    /** A working copy of the entries; [saveBrain] writes it back as the whole memory. */
    suspend fun loadBrain(): BrainEntries = BrainEntries(load().memories.toMutableList())

    suspend fun saveBrain(brain: BrainEntries) {
        update { entries -> entries.clear(); entries.addAll(brain.entries) }
    }

    /**
     * Admits a new entry when its [admissionUtility] is at least 0.4 (else null: suppressed); an
     * active entry with the same title is superseded by it.
     */
    suspend fun insertEntry(
        title: String,
        content: String,
        category: String,
        importance: Int,
        tags: List<String>,
        entities: List<String>,
        admissionUtility: Float,
        scope: String = "preference",
        scopeId: String = "",
    ): TwMemoryEntry? {
        if (admissionUtility < 0.4f) return null
        val entry = TwMemoryEntry(
            title = title, content = content, category = category, importance = importance, source = "auto_remember",
            tags = tags, entities = entities, scope = scope.ifBlank { "preference" }, scopeId = scopeId,
        )
        return update { entries ->
            val now = System.currentTimeMillis()
            for (i in entries.indices) {
                if (entries[i].supersededBy == null && entries[i].title.equals(title, ignoreCase = true)) {
                    entries[i] = entries[i].copy(supersededBy = entry.id, supersededAt = now)
                }
            }
            entries.add(entry)
            entry
        }
    }

    suspend fun addEntry(
        title: String,
        content: String,
        category: String,
        importance: Int,
        source: String,
        tags: List<String>,
        entities: List<String>,
        scope: String,
        scopeId: String,
    ): TwMemoryEntry = remember(
        TwMemoryEntry(
            title = title, content = content, category = category, importance = importance, source = source,
            tags = tags, entities = entities, scope = scope.ifBlank { "preference" }, scopeId = scopeId,
        ),
    )

    // ---- The memory screen's view of the brain: entries as Memory, categories as folders ----

    /** [entry] as the screens' [Memory]: its id as uuid, its category as folder, importance 1..10. */
    fun toMemory(entry: TwMemoryEntry): Memory = Memory(
        uuid = entry.id,
        title = entry.title,
        content = entry.content,
        source = entry.source,
        importance = entry.importance.toFloat(),
        folderPath = entry.category,
        createdAt = java.util.Date(entry.createdAt),
        updatedAt = java.util.Date(entry.lastAccessedAt),
    ).also { memory -> entry.tags.forEach { memory.tags.add(MemoryTag(name = it)) } }

    /** The active (not superseded) entries. */
    suspend fun getAllEntries(): List<TwMemoryEntry> = load().memories.filter { it.supersededBy == null }

    suspend fun getMemories(): List<Memory> = getAllEntries().map { toMemory(it) }

    suspend fun getAllMemories(): List<Memory> = getMemories()

    suspend fun listAllMemories(): List<Memory> = getMemories()

    suspend fun getMemory(id: String): Memory? = getAllEntries().firstOrNull { it.id == id }?.let { toMemory(it) }

    /** The categories in use, in first-seen order. */
    suspend fun getCategories(): List<String> = getAllEntries().map { it.category }.distinct()

    suspend fun getFolders(): List<String> = getCategories()

    suspend fun getAllFolderFullPaths(): List<String> = getCategories()

    /** The entries that best answer [query] (see [recall]), keyword-matched when nothing is similar enough. */
    suspend fun search(query: String, limit: Int): List<TwMemoryEntry> = recall(query, limit)

    suspend fun add(title: String, content: String, category: String, importance: Int, source: String, tags: List<String>): TwMemoryEntry =
        remember(TwMemoryEntry(title = title, content = content, category = category, importance = importance.coerceIn(1, 10), source = source, tags = tags))

    suspend fun createMemory(title: String, content: String, category: String, source: String): Memory =
        toMemory(add(title, content, category, 5, source, emptyList()))

    /** A file in a folder: an entry titled [fileName] (a folder's placeholder is ".folder_placeholder"). */
    suspend fun writeFile(fileName: String, content: String, folderPath: String, source: String): Memory =
        createMemory(fileName, content, folderPath, source)

    suspend fun delete(id: String): Boolean = forget(id)

    suspend fun deleteMemory(id: String): Boolean = forget(id)

    /** Rewrites the entry of [memory]; a null [folderPath] keeps its category. */
    suspend fun updateMemory(memory: Memory, title: String, content: String, importance: Float, folderPath: String?): Boolean =
        update { entries ->
            val i = entries.indexOfFirst { it.id == memory.id }
            if (i >= 0) {
                entries[i] = entries[i].copy(
                    title = title,
                    content = content,
                    importance = importance.toInt().coerceIn(1, 10),
                    category = folderPath ?: entries[i].category,
                )
            }
            i >= 0
        }

    /** Moves the entry [id] to the folder [newPath]. */
    suspend fun moveEntry(id: String, newPath: String): Boolean = update { entries ->
        val i = entries.indexOfFirst { it.id == id }
        if (i >= 0) entries[i] = entries[i].copy(category = newPath)
        i >= 0
    }

    /** Stores those of [entries] that the memory does not hold yet (by id); returns how many. */
    suspend fun flushEntries(entries: List<TwMemoryEntry>?): Int = update { stored ->
        val fresh = entries.orEmpty().filter { e -> stored.none { it.id == e.id } }
        stored.addAll(fresh)
        fresh.size
    }

    /** Stores [entries] ([flushEntries]), then merges the duplicates ([consolidate]). */
    suspend fun reflectAndPersist(entries: List<TwMemoryEntry>?): Int = flushEntries(entries).also { consolidate() }

    companion object {
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        /** How persona files write their creation time. */
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)

        @Volatile
        var instance: TwMemoryManager? = null

        fun getInstance(context: Context): TwMemoryManager =
            instance ?: synchronized(this) {
                instance ?: TwMemoryManager(context.applicationContext).also { instance = it }
            }

        fun get(context: Context): TwMemoryManager = getInstance(context)
        fun instance(context: Context): TwMemoryManager = getInstance(context)
        fun getSyncStore(context: Context): TwMemoryManager = getInstance(context)

        internal fun sha256Hex(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    /** Entries waiting to be stored; [drainQueue] writes them. */
    private val writeQueue = java.util.concurrent.ConcurrentLinkedQueue<TwMemoryEntry>()

    /**
     * Stores the queued entries in batches of at most [batchSize] ([flushEntries]), waiting
     * [intervalMs] between batches, until the queue is empty. Returns how many were stored.
     */
    suspend fun drainQueue(intervalMs: Long, batchSize: Int): Int {
        var stored = 0
        while (true) {
            val batch = generateSequence { writeQueue.poll() }.take(batchSize.coerceAtLeast(1)).toList()
            if (batch.isEmpty()) return stored
            stored += flushEntries(batch)
            if (writeQueue.isNotEmpty()) kotlinx.coroutines.delay(intervalMs)
        }
    }
}

/** The brain's entries as auto-remember edits them. */
class BrainEntries(val entries: MutableList<TwMemoryEntry>)

/** The memory store auto-remember writes to: the brain's memory. */
typealias AiMemoryStore = TwMemoryManager

/** The memory entries at one moment. */
data class MemoryStatus(val memories: List<TwMemoryEntry>)

/** Importance (1..10) weighted by decay: the rank of an entry among the beliefs. */
val TwMemoryEntry.score: Float get() = importance / 10f * decayScore

/** Why an entry is held from purging and compression (a "pinned" or "hold:" tag), or null. */
val TwMemoryEntry.retentionHold: String? get() = tags.firstOrNull { it == "pinned" || it.startsWith("hold:") }

/** The name most of the brain uses for [TwMemoryManager]. */
typealias MemoryManager = TwMemoryManager
