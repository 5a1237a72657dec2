/*
 * Asks the LedgerStore singleton for the action gate decisions recorded in the 24 hours before the
 * current clock time.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.api.chat.brain.ledger.ActionGateDecision
import com.cylaria.api.chat.brain.ledger.LedgerStore
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the ledger entries of the last 24 hours.
 */
internal class RecentLedgerCoroutine(private val context: Context) {
  suspend operator fun invoke(scope: CoroutineScope): List<ActionGateDecision> {
    // The cutoff is 86,400,000 ms before now, and 24L keeps the product in Long.
    return LedgerStore.getInstance(context).readSince(
      System.currentTimeMillis() - 24L * 60 * 60 * 1000,
    )
  }
}
