/*
 * Closes the session in the repository. If the filtered chat state shows that session, it is reset
 * to a default AgentChatUiState, and filters are then applied again either way.
 */
package com.cylaria.ui.features.agents

import com.cylaria.data.repository.closeAgentSession

class DeleteSessionAction(
    private val viewModel: AgentsViewModel,
    private val sessionId: String
) {
    suspend operator fun invoke() {
        viewModel.repository.closeAgentSession(sessionId)
        val filtered = viewModel.mutableFiltered.value
        if (filtered.sessionId == sessionId) {
            viewModel.mutableFiltered.value = AgentChatUiState()
        }

        viewModel.applyFilters()
    }
}
