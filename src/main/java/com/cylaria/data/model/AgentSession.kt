package com.cylaria.data.model

/** A terminal session opened for an agent. */
data class AgentSession(
    val createdAt: Long,
    val lastActiveAt: Long,
    val sessionId: String,
    val agentId: String,
    val title: String,
)
