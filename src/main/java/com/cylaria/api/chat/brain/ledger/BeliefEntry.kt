package com.cylaria.api.chat.brain.ledger

import kotlinx.serialization.Serializable

/**
 * A single belief as held in a [BeliefProjection].
 */
@Serializable
data class BeliefEntry(
    val id: String,
    val title: String,
    val content: String,
    val category: String,
    val importance: Int,
    val decayScore: Float,
    val score: Float,
    val provenance: Provenance? = null,
    val payloadDigest: String? = null,
    val scope: String = "preference",
    val createdAt: Long = 0L
)
