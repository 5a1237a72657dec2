/*
 * A kotlinx-serializable staged run record, starting as STAGED with zero attempts.
 */
package com.cylaria.api.chat.brain

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * An omitted id and timestamps take a fresh random UUID and the current time at construction.
 */
@Serializable
data class StagedRun(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val description: String = "",
    val watchId: String? = null,
    val status: String = "STAGED",
    val attempts: Int = 0,
    val lastError: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val extra: Map<String, String> = emptyMap()
)
