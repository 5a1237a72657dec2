/*
 * Reloads the package list but uses its result only as an emptiness test. When it is non-empty,
 * agents are rebuilt from getPackageList pairs; when empty, the current agents are kept.
 */
package com.cylaria.ui.features.agents

class RefreshAgentsAction(
    private val viewModel: AgentsViewModel
) {
    suspend operator fun invoke() {
        val packages = viewModel.repository.loadPackageList()

        if (packages.isNotEmpty()) {
            val repositoryPackages = viewModel.repository.getPackageList()
            val agentWithStatuses = repositoryPackages.map { (pkg, info) ->
                AgentWithStatus(pkg, info)
            }
            viewModel.mutableState.value = viewModel.mutableState.value.copy(agents = agentWithStatuses)
        }
    }
}
