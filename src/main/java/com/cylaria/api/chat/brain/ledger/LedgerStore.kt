package com.cylaria.api.chat.brain.ledger

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.security.MessageDigest

/**
 * Storage and query interface for the ledger.
 */
class LedgerStore(private val context: Context) {
    internal val directory: File by lazy { File(context.filesDir, "brain/ledger").apply { mkdirs() } }
    private val writeLock = Mutex()

    suspend fun append(commit: LedgerCommit): LedgerCommit = writeLock.withLock {
        withContext(Dispatchers.IO) {
            // The chain starts from the digest of the last line that decodes (unreadable lines are
            // skipped as in readAll), or from an empty previous digest when no such line exists yet.
            val text = ledgerFile().takeIf(File::isFile)?.readText().orEmpty()
            val previous = text.lines().filter(String::isNotBlank).asReversed()
                .firstNotNullOfOrNull { runCatching { codec.decodeFromString<LedgerCommit>(it) }.getOrNull() }?.digest.orEmpty()
            // Any incoming digest is replaced. Fields are joined with a unit separator, and parent
            // ids and metadata are sorted, so their input order never changes the hash.
            val committed = commit.copy(digest = sha256Hex(listOf(
                previous, commit.id, commit.timestamp.toString(), commit.type.name, commit.payload.orEmpty(),
                commit.parentIds.sorted().joinToString(","), commit.metadata.toSortedMap().entries.joinToString(";") { "${it.key}=${it.value}" },
            ).joinToString("\u001F")))
            // A partially written last line has no "\n"; the new line starts on a line of its own.
            ledgerFile().appendText((if (text.isEmpty() || text.endsWith("\n")) "" else "\n") + codec.encodeToString(committed) + "\n")
            committed
        }
    }

    /**
     * Persist an Action Gate decision.
     */
    suspend fun saveDecision(decision: ActionGateDecision): ActionGateDecision = writeLock.withLock {
        withContext(Dispatchers.IO) {
            gateHistoryFile().appendText(codec.encodeToString(decision) + "\n")
            decision
        }
    }

    /**
     * This holds the write lock so a read never sees a line that is half appended.
     */
    suspend fun readSince(since: Long): List<ActionGateDecision> = writeLock.withLock {
        withContext(Dispatchers.IO) {
            gateHistoryFile().takeIf(File::isFile)?.useLines { sequence ->
                sequence.filter(String::isNotBlank)
                    .mapNotNull { runCatching { codec.decodeFromString<ActionGateDecision>(it) }.getOrNull() }
                    .filter { it.timestamp >= since }
                    .toList()
            } ?: emptyList()
        }
    }

    /**
     * This takes no lock itself because append acquires the non-reentrant Mutex, and nesting it
     * would deadlock.
     */
    suspend fun ingest(raw: String, sourceApp: String, untrusted: Boolean): LedgerCommit {
        val digest = sha256Hex(raw)
        val explicitSignals = listOf("email", "inbox", "web", "browser", "sms", "whatsapp", "third-party", "thirdparty")
        val normalizedSource = sourceApp.lowercase()
        // A substring match on the lowercased source can only raise the untrusted flag, never
        // clear it.
        val trustMarkedAsUntrusted = untrusted || explicitSignals.any { it in normalizedSource }
        val commit = LedgerCommit(
            type = EntryKind.INGEST,
            payload = raw,
            digest = digest,
            metadata = mapOf("source" to sourceApp, "untrusted" to trustMarkedAsUntrusted.toString()),
        )
        // The provenance refers to the id generated for the commit above.
        return append(commit.copy(
            provenance = Provenance(commit.id, sourceTool = sourceApp, digest = digest, untrusted = trustMarkedAsUntrusted),
        ))
    }

    suspend fun readAll(): List<LedgerCommit> = writeLock.withLock {
        withContext(Dispatchers.IO) {
            ledgerFile().takeIf(File::isFile)?.useLines { sequence -> sequence.filter(String::isNotBlank).mapNotNull { runCatching { codec.decodeFromString<LedgerCommit>(it) }.getOrNull() }.toList() }.orEmpty()
        }
    }

    suspend fun clear() {
        // Only the ledger file is deleted, and gate history is kept.
        writeLock.withLock { withContext(Dispatchers.IO) { ledgerFile().delete() } }
    }
    fun ledgerFile(): File = File(directory, "ledger.jsonl")
    fun gateHistoryFile(): File = File(directory, "gate_history.jsonl")
    fun directory(): File = directory
    internal val ledgerFile: File get() = ledgerFile()

    /** Makes sure the ledger directory and both journal files exist. */
    suspend fun ensureInitialized() = withContext(Dispatchers.IO) { EnsureLedgerFilesCoroutine(this@LedgerStore)() }

    /** Records a gate decision both as a ledger commit and in the gate history. */
    suspend fun append(decision: ActionGateDecision): ActionGateDecision = writeLock.withLock {
        withContext(Dispatchers.IO) { RecordGateAction(this@LedgerStore, decision)(this) }
    }

    /** The commits of the last day, oldest first. */
    suspend fun recentEntries(): List<LedgerCommit> {
        val since = System.currentTimeMillis() - 24L * 60L * 60L * 1000L
        return readAll().filter { it.timestamp >= since }
    }

    /** Gate decisions taken at or after [sinceMs]; a read failure gives an empty list. */
    suspend fun gateHistory(sinceMs: Long): List<ActionGateDecision> = writeLock.withLock {
        withContext(Dispatchers.IO) { GateHistoryCoroutine(this@LedgerStore, sinceMs)() }
    }

    companion object {
        internal val codec = Json { ignoreUnknownKeys = true }
        internal val json: Json get() = codec

        /** 64 lowercase hex characters of the SHA-256 of [text] in UTF-8. */
        internal fun sha256Hex(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        @Volatile private var instance: LedgerStore? = null
        fun from(context: Context): LedgerStore = instance ?: synchronized(this) {
            // The application context is kept so the singleton doesn't hold a shorter-lived
            // context.
            instance ?: LedgerStore(context.applicationContext).also { instance = it }
        }
        fun getInstance(context: Context): LedgerStore = from(context)
        fun get(context: Context): LedgerStore = from(context)
    }
}
