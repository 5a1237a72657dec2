/*
 * Screen state for agent sessions: the sessions, the agents with status, loading and
 * installation-check flags, and an optional error.
 */
package com.cylaria.ui.features.agents

import com.cylaria.data.model.AgentSession

data class AgentSessionsUiState(
    val sessions: List<AgentSession> = emptyList(),
    val agents: List<AgentWithStatus> = emptyList(),
    val isLoading: Boolean = false,
    val isCheckingInstallations: Boolean = false,
    val error: String? = null
)
