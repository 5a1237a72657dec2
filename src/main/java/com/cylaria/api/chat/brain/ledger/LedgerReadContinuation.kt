package com.cylaria.api.chat.brain.ledger

/**
 * Calls [LedgerStore.readSince] with a start time of 0.
 */
internal class LedgerReadContinuation(
    private val store: LedgerStore,
) {
    /**
     * A start time of 0 asks for every event from the epoch onward.
     */
    suspend operator fun invoke(): List<ActionGateDecision> = store.readSince(0L)
}
