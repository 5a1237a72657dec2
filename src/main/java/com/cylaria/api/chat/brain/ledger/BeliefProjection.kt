package com.cylaria.api.chat.brain.ledger

import kotlinx.serialization.Serializable

/**
 * A computed set of [BeliefEntry] views together with the counts from the computation.
 */
@Serializable
data class BeliefProjection(
    val entries: List<BeliefEntry> = emptyList(),
    val computedAt: Long = System.currentTimeMillis(),
    val totalAdmitted: Int = 0,
    val supersededCount: Int = 0
)
