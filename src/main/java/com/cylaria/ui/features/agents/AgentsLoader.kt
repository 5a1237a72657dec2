/*
 * Collects the repository's installed stream into an AgentStateCollector built with argument 1,
 * and suspends for as long as that collection runs.
 */
package com.cylaria.ui.features.agents

class AgentsLoader(
    private val viewModel: AgentsViewModel
) {
    suspend operator fun invoke() {
        viewModel.repository.installed.collect(AgentStateCollector(viewModel, 1))
    }
}
