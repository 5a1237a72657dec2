/*
 * Reads the ledger as one JSON-encoded LedgerCommit per non-blank line, returning an empty list
 * when the file is absent.
 */
package com.cylaria.api.chat.brain.ledger

import com.cylaria.util.AppLog

internal class LoadLedgerEntriesCoroutine(private val store: LedgerStore) {
    suspend operator fun invoke(): List<LedgerCommit> {
        if (!store.ledgerFile.exists()) return emptyList()
        return try {
            val lines = store.ledgerFile.readLines().filter { !it.isBlank() }
            // Lines that fail to decode are skipped
            lines.mapNotNull { line ->
                runCatching { LedgerStore.json.decodeFromString(LedgerCommit.serializer(), line) }.getOrNull()
            }
        } catch (e: Exception) {
            // A failure reading the whole file is logged and yields an empty list.
            AppLog.errorWithThrowable("TwLedgerStore", "Failed to read ledger", e)
            emptyList()
        }
    }
}
