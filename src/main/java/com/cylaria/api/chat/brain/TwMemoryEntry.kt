/*
 * Holds one memory item. Defaults fill in a random UUID id, creation and last-access times taken
 * at construction, importance 5 and decayScore 1.0. supersededBy is the only mutable field, so it
 * can be set after creation. Every other change needs copy().
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.Provenance
import java.util.UUID

data class TwMemoryEntry(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val content: String,
    val category: String = "general",
    val importance: Int = 5,
    val source: String = "chat",
    val tags: List<String> = emptyList(),
    val createdAt: Long = System.currentTimeMillis(),
    val lastAccessedAt: Long = System.currentTimeMillis(),
    val decayScore: Float = 1.0f,
    val entities: List<String> = emptyList(),
    val accessCount: Int = 0,
    var supersededBy: String? = null,
    val scope: String = "preference",
    val scopeId: String = "",
    val provenance: Provenance? = null,
    val payloadDigest: String? = null,
    val supersededAt: Long? = null
)
