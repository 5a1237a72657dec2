/*
 * Serializable summary of one agent run, with its ids, final message, status, timing and tool call
 * count.
 */
package com.cylaria.core.agentrun

import kotlinx.serialization.Serializable

/**
 * toolCallCount defaults to 0, so JSON without that key still decodes.
 */
@Serializable
data class AgentRunResult(
    val runId: String,
    val chatId: String,
    val finalMessage: String,
    val status: AgentRunStatus,
    val startedAt: Long,
    val endedAt: Long,
    val durationMs: Long,
    val toolCallCount: Int = 0,
)
