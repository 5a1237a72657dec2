package com.cylaria.core.bots

import com.cylaria.core.agentrun.AgentRunStatus
import java.util.UUID
import kotlinx.serialization.Serializable

/** Which agent runs a bot: the chat agent or the on-screen (overlay) phone agent. */
@Serializable
enum class BotKind { AI_CHAT, OVERLAY }

/** What fires a bot; each kind goes with one [TriggerSpec] subclass. */
@Serializable
enum class TriggerType { MANUAL, SCHEDULED, WEBHOOK, MCP_EVENT }

/** Who made a bot. */
@Serializable
enum class CreatedBy { USER, AGENT }

/** A saved prompt that runs on its trigger. Stored as one JSON file per bot by [BotStore]. */
@Serializable(with = BotSerializer::class)
data class Bot(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val prompt: String,
    val agentType: BotKind = BotKind.AI_CHAT,
    val mediaType: String? = null,
    val triggerType: TriggerType,
    val triggerSpec: TriggerSpec,
    val createdBy: CreatedBy = CreatedBy.USER,
    val memoryEnabled: Boolean = false,
    val status: AgentRunStatus = AgentRunStatus.DORMANT,
    val lastRunAt: Long? = null,
    val nextRunAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
)
