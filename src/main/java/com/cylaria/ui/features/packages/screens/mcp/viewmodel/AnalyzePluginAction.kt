/*
 * Asks the view model's deployer to parse and save the plugin's configuration, then either
 * publishes the results to analysisResults or puts pluginState into a failed status.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.R
import com.cylaria.data.mcp.plugins.FailedStatus

/**
 * Handles plugin installation analysis workflow.
 */
class AnalyzePluginAction(
    private val viewModel: McpViewModel,
    private val pluginId: String,
    private val pluginPath: String
) {
    suspend operator fun invoke() {
        try {
            val results = viewModel.deployer.parseAndSaveConfigOnIo(pluginId, pluginPath)
            
            // An empty result counts as a failure, and analysisResults keeps its previous value.
            if (results.isEmpty()) {
                viewModel.pluginState.value = FailedStatus(viewModel.context.getString(R.string.mcp_deploy_error_cannot_determine))
                return
            }
            
            viewModel.analysisResults.value = results
        } catch (e: Exception) {
            // If the thrown exception has no message, the format argument is an empty string.
            viewModel.pluginState.value = FailedStatus(viewModel.context.getString(R.string.mcp_deploy_error_analysis_failed, e.message ?: ""))
        }
    }
}
