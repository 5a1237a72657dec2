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
import app.common.util.AppHelpers

/**
 * Storage and query interface for the ledger.
 */
class LedgerStore(private val context: Context) {
    private val directory by lazy { File(context.filesDir, "brain/ledger").apply { mkdirs() } }
    private val writeLock = Mutex()

    suspend fun append(commit: LedgerCommit): LedgerCommit = writeLock.withLock {
        withContext(Dispatchers.IO) {
            // The chain starts from the last non-blank line's digest, or from an empty previous
            // digest when no file or line exists yet.
            val previous = ledgerFile().takeIf(File::isFile)
                ?.useLines { lines -> lines.filter { it.isNotBlank() }.lastOrNull()?.let { codec.decodeFromString<LedgerCommit>(it).digest }.orEmpty() }
                .orEmpty()
            // Any incoming digest is replaced. Fields are joined with a unit separator, and parent
            // ids and metadata are sorted, so their input order never changes the hash.
            val committed = commit.copy(digest = AppHelpers.sha256Hex(listOf(
                previous, commit.id, commit.timestamp.toString(), commit.entryKind.name, commit.rawPayload,
                commit.parentIds.sorted().joinToString(","), commit.metadata.toSortedMap().entries.joinToString(";") { "${it.key}=${it.value}" },
            ).joinToString("\u001F")))
            ledgerFile().appendText(codec.encodeToString(committed) + "\n")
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
                    .mapNotNull { codec.decodeFromString<ActionGateDecision>(it) }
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
        val digest = AppHelpers.sha256Hex(raw)
        val explicitSignals = listOf("email", "inbox", "web", "browser", "sms", "whatsapp", "third-party", "thirdparty")
        val normalizedSource = sourceApp.lowercase()
        // A substring match on the lowercased source can only raise the untrusted flag, never
        // clear it.
        val trustMarkedAsUntrusted = untrusted || explicitSignals.any { it in normalizedSource }
        val commit = LedgerCommit(
            entryKind = EntryKind.INGEST,
            rawPayload = raw,
            digest = digest,
            metadata = mapOf("source" to sourceApp, "untrusted" to trustMarkedAsUntrusted.toString()),
        )
        // The provenance refers to the id generated for the commit above.
        return append(commit.copy(
            provenance = Provenance(commit.id, sourceApp = sourceApp, digest = digest, isUntrusted = trustMarkedAsUntrusted),
        ))
    }

    suspend fun readAll(): List<LedgerCommit> = writeLock.withLock {
        withContext(Dispatchers.IO) {
            ledgerFile().takeIf(File::isFile)?.useLines { sequence -> sequence.filter(String::isNotBlank).mapNotNull { codec.decodeFromString<LedgerCommit>(it) }.toList() }.orEmpty()
        }
    }

    suspend fun clear() {
        // Only the ledger file is deleted, and gate history is kept.
        writeLock.withLock { withContext(Dispatchers.IO) { ledgerFile().delete() } }
    }
    fun ledgerFile(): File = File(directory, "ledger.jsonl")
    private fun gateHistoryFile(): File = File(directory, "gate_history.jsonl")

    companion object {
        private val codec = Json { ignoreUnknownKeys = true }
        @Volatile private var instance: LedgerStore? = null
        fun from(context: Context): LedgerStore = instance ?: synchronized(this) {
            // The application context is kept so the singleton doesn't hold a shorter-lived
            // context.
            instance ?: LedgerStore(context.applicationContext).also { instance = it }
        }
    }
}
