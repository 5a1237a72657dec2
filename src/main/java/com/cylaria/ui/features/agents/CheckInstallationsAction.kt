/*
 * Marks the installation check as running, refreshes repository status, then rebuilds the agent
 * list before clearing the flag. The UI therefore sees the check as busy until both steps have
 * finished.
 */
package com.cylaria.ui.features.agents

import com.cylaria.data.repository.refreshStatus

class CheckInstallationsAction(
    private val viewModel: AgentsViewModel
) {
    suspend operator fun invoke() {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(isCheckingInstallations = true)
        viewModel.repository.refreshStatus()
        viewModel.refreshAgents()
        viewModel.mutableState.value = viewModel.mutableState.value.copy(isCheckingInstallations = false)
    }
}
