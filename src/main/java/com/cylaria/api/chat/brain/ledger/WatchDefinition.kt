package com.cylaria.api.chat.brain.ledger

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A durable watch: fires when a ledger commit matches [predicate], or when [silenceWindowMs]
 * passes after creation with no match. [status] is "OPEN" while the watch is active.
 */
@Serializable
data class WatchDefinition(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val description: String = "",
    val predicate: String = "",
    val silenceWindowMs: Long? = null,
    val priority: Int = 5,
    val tags: List<String> = emptyList(),
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val status: String = "OPEN",
    val snoozedUntil: Long? = null,
    val lastNotifiedAt: Long? = null,
    val lastFiredAt: Long? = null,
    val extra: Map<String, String> = emptyMap(),
)

/** The name the tool and store code also use for a [WatchDefinition]. */
typealias Watch = WatchDefinition
