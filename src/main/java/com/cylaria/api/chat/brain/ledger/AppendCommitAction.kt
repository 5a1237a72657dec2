/*
 * Serializes one ledger commit with the store's shared JSON settings and appends it as a single
 * line to the ledger file, creating the store directory first if it is missing, then returns the
 * same commit unchanged.
 */
package com.cylaria.api.chat.brain.ledger

import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

/** Appends one commit as a JSON line to the ledger file. */
internal class AppendCommitAction(
    private val store: LedgerStore,
    private val commit: LedgerCommit
) : suspend (CoroutineScope) -> LedgerCommit {
    override suspend fun invoke(scope: CoroutineScope): LedgerCommit {
        val dir = store.directory()
        if (!dir.exists()) {
            store.directory().mkdirs()
        }
        val line = LedgerStore.json.encodeToString(LedgerCommit.serializer(), commit)
        // The trailing newline keeps each commit on its own line for the next append.
        store.ledgerFile().appendText(line + "\n")
        AppLog.log("TwLedgerStore", "Appended ${commit.type} ${commit.id.take(8)}")
        return commit
    }

}
