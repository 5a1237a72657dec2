package com.cylaria.core.agentrun

import com.cylaria.core.bots.BotKind
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A single Agent-Mode execution.
 */
@Serializable
data class AgentRun(
    val runId: String = UUID.randomUUID().toString(),
    val chatId: String = UUID.randomUUID().toString(),
    val botId: String? = null,
    val parentRunId: String? = null,
    val depth: Int = 1,
    val initialMessage: String,
    val agentType: BotKind? = null,
    val isSubTask: Boolean = false,
    val status: AgentRunStatus = AgentRunStatus.LIVE,
    val finalMessage: String? = null,
    val transcript: List<TranscriptEntry> = emptyList(),
    val startedAt: Long = System.currentTimeMillis(),
    val endedAt: Long? = null,
) {
    /** The run's output as the run cards read it: its final message, null while none came. */
    val output: String? get() = finalMessage
}
