package com.cylaria.core.agentrun

import kotlinx.serialization.Serializable

/** Where a bot or an agent run stands. */
@Serializable
enum class AgentRunStatus { DORMANT, LIVE, WAITING_APPROVAL, DONE, FAILED, CANCELLED }
