package com.cylaria.api.chat.brain

import kotlinx.serialization.Serializable

/** Aggregated usage insights data. */
@Serializable
data class TwBrainInsightsData(
    val totalSessions: Int = 0,
    val totalTokens: Long = 0,
    val totalToolCalls: Int = 0,
    val toolCallCounts: Map<String, Int> = emptyMap(),
    val providerUsage: Map<String, Int> = emptyMap(),
    val stalledCount: Int = 0,
    val successfulTasks: Int = 0,
)
