/*
 * Serializable record of a staged run; unless given, each new instance gets a random UUID and the
 * current time for both timestamps.
 */
package com.cylaria.api.chat.brain

import kotlinx.serialization.Serializable

@Serializable
data class StagedRun(
    val id: String = java.util.UUID.randomUUID().toString(),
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
