/*
 * Runs a plugin deployment. It first sets a preparing in-progress status, then calls the deployer
 * on Dispatchers.IO with the current auth values and custom commands. Each status the deployer
 * reports goes through handleDeployStatus, which updates pluginState and adds output lines to the
 * deploy output.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.R
import com.cylaria.data.mcp.plugins.InProgressStatus
import com.cylaria.data.mcp.plugins.PluginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles plugin deployment workflow coordination.
 */
class DeployPluginAction(
    private val viewModel: McpViewModel,
    private val pluginId: String,
    private val pluginPath: String,
    private val customCommands: List<String>
) {
    suspend operator fun invoke() {
        val statusMessage = viewModel.context.getString(R.string.mcp_deploy_status_preparing)
        viewModel.pluginState.value = InProgressStatus(statusMessage)

        val deployer = viewModel.deployer
        // Auth values are read once before deploying, so edits made while the deploy runs are not
        // passed on.
        val authValues = viewModel.authValues.value

        val callback: (PluginState) -> Unit = { status ->
            viewModel.handleDeployStatus(status)
        }

        withContext(Dispatchers.IO) {
            deployer.runDeploy(
                pluginId = pluginId,
                pluginPath = pluginPath,
                authValues = authValues,
                customCommands = customCommands,
                callback = callback
            )
        }
    }

    companion object {
        /**
         * Publishes the status and appends in-progress messages that carry the
         * output prefix to the deploy output.
         */
        fun McpViewModel.handleDeployStatus(status: PluginState) {
            pluginState.value = status
            val ctx = context

            if (status is InProgressStatus) {
                val message = status.message
                val prefix = ctx.getString(R.string.mcp_deploy_output_prefix)
                if (message.startsWith(prefix)) {
                    // For example, with prefix P, the message P followed by "  done " adds "done",
                    // while a message that is only P adds nothing.
                    val logLine = message.substringAfter(prefix).trim()
                    if (logLine.isNotEmpty()) {
                        // The value is replaced with the result of +, which places the new line at
                        // the end.
                        _deployOutput.value = _deployOutput.value + logLine
                    }
                }
            }
        }

        /** The same, called with the view model as an argument. */
        @JvmName("handleDeployStatusOf")
        fun handleDeployStatus(viewModel: McpViewModel, status: PluginState) = viewModel.handleDeployStatus(status)
    }
}
