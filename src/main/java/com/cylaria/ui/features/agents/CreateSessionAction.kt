/*
 * Starts a repository session for agentId under a generated name, then navigates using agent.id.
 * The name is the agent name plus the current milliseconds modulo 1000. For example, at
 * 1700000000123 ms an agent called Foo gets "Foo - Session 123"; the suffix is always in 0..999.
 */
package com.cylaria.ui.features.agents

import com.cylaria.data.model.Agent
import com.cylaria.data.repository.startAgentSession

class CreateSessionAction(
    private val agent: Agent,
    private val viewModel: AgentsViewModel,
    private val agentId: String,
    private val onNavigateToTerminal: (String) -> Unit
) {
    suspend operator fun invoke() {
        val sessionId = agent.name + " - Session " + (System.currentTimeMillis() % 1000)
        viewModel.repository.startAgentSession(agentId, sessionId)
        onNavigateToTerminal.invoke(agent.id)
    }
}
