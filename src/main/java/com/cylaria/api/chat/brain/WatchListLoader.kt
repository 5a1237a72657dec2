/*
 * Returns every commit in the given ledger, exactly as readAll gives them, without filtering.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.LedgerCommit
import com.cylaria.api.chat.brain.ledger.LedgerStore

class WatchListLoader(private val ledger: LedgerStore) {
    suspend operator fun invoke(): List<LedgerCommit> =
        ledger.readAll()
}
