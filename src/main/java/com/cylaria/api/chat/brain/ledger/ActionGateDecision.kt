package com.cylaria.api.chat.brain.ledger

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Result of Action Gate evaluation.
 */
@Serializable
data class ActionGateDecision(
    val id: String = UUID.randomUUID().toString(),
    val watchId: String,
    val ledgerCommitId: String,
    val decision: GateAction,
    val risk: Int = 0,
    val reversibility: String = "reversible",
    val authority: String = "authorized",
    val reason: String = "",
    val timestamp: Long = System.currentTimeMillis(),
) {
    /** The same decision with [reason] as its reason. */
    fun withReason(reason: String): ActionGateDecision = copy(reason = reason)
}
