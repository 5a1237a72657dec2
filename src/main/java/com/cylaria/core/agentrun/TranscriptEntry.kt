/*
 * One role-tagged message, held in an AgentRun's transcript list.
 */
package com.cylaria.core.agentrun

import kotlinx.serialization.Serializable

/**
 * Role is free text; nothing here checks its value.
 */
@Serializable
data class TranscriptEntry(
    val role: String,
    val content: String,
)
