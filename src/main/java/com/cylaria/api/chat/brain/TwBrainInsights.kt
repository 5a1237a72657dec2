/*
 * Aggregates usage statistics. The session count, token total and last-session date can be
 * reassigned, the maps and date list change in place, and the other counts stay fixed.
 */
package com.cylaria.api.chat.brain

import java.util.Date

data class TwBrainInsights(
    var totalSessions: Int = 0,
    var totalTokens: Long = 0,
    val totalToolCalls: Int = 0,
    val toolCallCounts: MutableMap<String, Int> = mutableMapOf(),
    val providerUsage: MutableMap<String, Int> = mutableMapOf(),
    var lastSessionAt: Date? = null,
    val sessionDates: MutableList<Date> = mutableListOf(),
    val stalledCount: Int = 0,
    val successfulTasks: Int = 0
)
