/*
 * Serializable record of one stored memory, holding its text, its importance and decay ranking,
 * supersession links and scope fields. With kotlinx.serialization, fields that have defaults may
 * be absent from decoded input.
 */
package com.cylaria.api.chat.brain

import com.cylaria.api.chat.brain.ledger.Provenance
import kotlinx.serialization.Serializable

/**
 * The maintenance report counts an entry with a non-null supersededBy as inactive.
 */
@Serializable
data class TwMemoryEntryData(
    val id: String,
    val title: String,
    val content: String,
    val category: String,
    val importance: Int,
    val source: String,
    val tags: List<String>,
    val createdAt: Long,
    val lastAccessedAt: Long,
    val decayScore: Float,
    val supersededBy: String? = null,
    val entities: List<String> = emptyList(),
    val accessCount: Int = 0,
    val provenance: Provenance? = null,
    val payloadDigest: String? = null,
    /** Timestamp of when this entry was superseded. */
    val supersededAt: Long? = null,
    /** Memory isolation scope. */
    val scope: String = "preference",
    /** Scope-specific ID (empty by default). */
    val scopeId: String = ""
)
