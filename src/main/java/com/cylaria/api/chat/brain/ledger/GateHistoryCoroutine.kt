/*
 * Loads gate decisions from the store's history file, one encoded decision per line, and keeps
 * those at or after sinceMs. A missing file gives an empty list. A read error is logged and also
 * gives an empty list.
 */
package com.cylaria.api.chat.brain.ledger

import com.cylaria.util.AppLog

internal class GateHistoryCoroutine(
    private val store: LedgerStore,
    private val sinceMs: Long,
) {
    suspend operator fun invoke(): List<ActionGateDecision> {
        with(store) {
            val file = gateHistoryFile()
            if (!file.exists()) return emptyList()
            return try {
                file
                    .readLines()
                    .filter { line -> line.isNotBlank() }
                    .mapNotNull { line -> runCatching { LedgerStore.codec.decodeFromString(ActionGateDecision.serializer(), line) }.getOrNull() }
                    .filter { decision -> decision.timestamp >= sinceMs }
            } catch (ex: Exception) {
                AppLog.errorWithThrowable("TwLedgerStore", "Failed to read gate history", ex)
                emptyList()
            }
        }
    }
}
