/*
 * GateAppender appends one gate decision to the ledger. Any Exception from the append is logged as
 * a warning instead of being thrown, so the caller gets no failure signal.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.ActionGateDecision
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

class GateAppender(private val ledger: LedgerStore, private val gateDecision: ActionGateDecision) {
    suspend fun append(scope: CoroutineScope): Any? {
        return try {
            ledger.append(gateDecision)
        } catch (e: Exception) {
            AppLog.warn("TwProactiveEngine", "Gate append failed: ${e.message}")
        }
    }
}
