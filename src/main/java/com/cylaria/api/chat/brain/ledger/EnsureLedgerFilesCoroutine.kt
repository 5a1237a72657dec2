/*
 * Creates the ledger directory, ledger file and gate-history file, each only when missing, leaving
 * existing contents untouched.
 */
package com.cylaria.api.chat.brain.ledger

internal class EnsureLedgerFilesCoroutine(private val store: LedgerStore) {
    suspend operator fun invoke() {
        if (!store.directory.exists()) {
            store.directory.mkdirs()
        }
        if (!store.ledgerFile.exists()) {
            store.ledgerFile.createNewFile()
        }
        if (!store.gateHistoryFile().exists()) {
            store.gateHistoryFile().createNewFile()
        }
    }
}
