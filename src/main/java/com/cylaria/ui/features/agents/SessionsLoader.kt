/*
 * Collects the repository's packages stream into an AgentStateCollector built with argument 0, and
 * suspends while collecting.
 */
package com.cylaria.ui.features.agents

class SessionsLoader(
    private val viewModel: AgentsViewModel
) {
    suspend operator fun invoke() {
        viewModel.repository.packages.collect(AgentStateCollector(viewModel, 0))
    }
}
