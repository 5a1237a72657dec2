/*
 * Raises the dismissed flag, refreshes installed status, and clears the flag afterwards. On
 * success, the agent list is rebuilt from the repository's package and info pairs. On failure, a
 * warning is logged and the existing agents stay unchanged.
 */
package com.cylaria.ui.features.agents

import android.util.Log

class LoadAcpRegistryAction(
    private val viewModel: AgentsViewModel
) {
    suspend operator fun invoke() {
        viewModel.mutableDismissed.value = true
        val result = viewModel.repository.refreshInstalledStatus()
        result.onSuccess {
            val repositoryPackages = viewModel.repository.getPackageList()
            val agentWithStatuses = repositoryPackages.map { (pkg, info) ->
                AgentWithStatus(pkg, info)
            }
            viewModel.mutableState.value = viewModel.mutableState.value.copy(agents = agentWithStatuses)
        }.onFailure {
            Log.w("AgentViewModel", "Failed to load ACP registry: ${it.message}")
        }
        viewModel.mutableDismissed.value = false
    }
}
