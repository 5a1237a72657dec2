/*
 * Decides how a plugin gets deployed after resolving its path. Virtual paths deploy with no tools,
 * a non-empty pluginTools is deployed as cached, and otherwise tools are parsed from the path
 * first. A missing path, a parse exception or an empty parse result is reported by writing a
 * FailedStatus into viewModel.status instead of throwing.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.R
import com.cylaria.data.mcp.plugins.FailedStatus

class AnalyzePluginDeployment(
    private val viewModel: McpViewModel,
    private val pluginId: String,
) {
    suspend fun run() {
        val ctx = viewModel.context
        val initial = viewModel.status
        val path = viewModel.pathResolver.getPluginPath(pluginId)
        if (path == null) {
            val initialLocal =
                FailedStatus(
                    ctx.getString(
                        R.string.mcp_deploy_error_cannot_get_path,
                        pluginId,
                    ),
                )
            initial.value = initialLocal
        } else if (path.startsWith("virtual://")) {
            // Virtual plugins have nothing on disk to analyse.
            viewModel.deploy(pluginId, emptyList())
        } else {
            // A non-empty pluginTools is reused as it stands, so parsing is skipped.
            if (viewModel.pluginTools.value.isNotEmpty()) {
                viewModel.deploy(pluginId, viewModel.pluginTools.value)
            } else {
                val result =
                    try {
                        viewModel.deployer.parseAndSaveConfigOnIo(pluginId, path)
                    } catch (error: Exception) {
                        // A parse exception ends the run with its message in the status, or with
                        // an empty string when the message is null.
                        val initialLocal =
                            FailedStatus(
                                ctx.getString(
                                    R.string.mcp_deploy_error_analysis_failed,
                                    error.message ?: "",
                                ),
                            )
                        initial.value = initialLocal
                        return
                    }
                if (result.isEmpty()) {
                    val initialLocal =
                        FailedStatus(
                            ctx.getString(
                                R.string.mcp_deploy_error_cannot_determine,
                            ),
                        )
                    initial.value = initialLocal
                } else {
                    // The result is stored before deploying, so later runs reuse it through the
                    // cached-tools branch above.
                    viewModel.pluginTools.value = result
                    viewModel.deploy(pluginId, viewModel.pluginTools.value)
                }
            }
        }
    }
}
