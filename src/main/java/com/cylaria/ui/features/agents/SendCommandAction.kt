/*
 * Runs a command for an agent while the busy flag is set. The selection is first cleared to null
 * so earlier output isn't shown during the run. Afterwards it holds the command output or "Error:
 * " plus the message, for example "Error: timeout".
 */
package com.cylaria.ui.features.agents

import com.cylaria.data.repository.runAgentCommand

class SendCommandAction(
    private val viewModel: AgentsViewModel,
    private val agentId: String,
    private val command: String
) {
    suspend operator fun invoke() {
        viewModel.mutableBusy.value = true
        viewModel.mutableSelection.value = null
        val result = viewModel.repository.runAgentCommand(agentId, command)
        result.onSuccess {
            viewModel.mutableSelection.value = it
        }.onFailure {
            viewModel.mutableSelection.value = "Error: ${it.message}"
        }
        viewModel.mutableBusy.value = false
    }
}
