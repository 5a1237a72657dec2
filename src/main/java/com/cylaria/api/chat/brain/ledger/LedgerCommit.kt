package com.cylaria.api.chat.brain.ledger

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * One immutable entry in the ledger.
 */
@Serializable
data class LedgerCommit(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis(),
    val type: EntryKind,
    val payload: String? = null,
    val digest: String? = null,
    val parentIds: List<String> = emptyList(),
    val provenance: Provenance? = null,
    val metadata: Map<String, String> = emptyMap()
)
