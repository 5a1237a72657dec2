/*
 * Sets the checking flag, refreshes repository status, reloads packages and discards the result,
 * then rebuilds agents. The flag is cleared only after all three repository steps finish.
 */
package com.cylaria.ui.features.agents

import com.cylaria.data.repository.refreshStatus

class RefreshInstallationsAction(
    private val viewModel: AgentsViewModel
) {
    suspend operator fun invoke() {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(isCheckingInstallations = true)

        viewModel.repository.refreshStatus()

        viewModel.repository.loadPackageList()
        viewModel.refreshAgents()

        viewModel.mutableState.value = viewModel.mutableState.value.copy(isCheckingInstallations = false)
    }
}
