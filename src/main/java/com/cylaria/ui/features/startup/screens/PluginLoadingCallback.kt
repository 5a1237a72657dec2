/*
 * Turns plugin-loading events into StartupViewModel state. Each per-plugin event edits the
 * plugin's entry in pluginInfos by copying the list, replacing the entry found by id and assigning
 * the new list back, so unknown ids leave the list unchanged. Verification advances progress
 * through its upper half and starts MCP tool registration for verified plugins. reportProgress
 * then sets the final message and progress 1, and launches either AutoRetryCoroutine or
 * StartupCompletionDelay on the given scope, depending on whether anything failed.
 */
package com.cylaria.ui.features.startup.screens

import android.content.Context
import com.cylaria.R
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.plugins.McpPlugin
import com.cylaria.data.mcp.plugins.PluginLoadingStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PluginLoadingCallback(
    private val mcpManager: McpLocalServer,
    private val context: Context,
    private val viewModel: StartupViewModel,
    private val scope: CoroutineScope
) : McpPlugin {
    /**
     * The status line shows the supplied message, falling back to a localized Registered or
     * Registration Failed text.
     */
    override fun onPluginRegistered(pluginId: String, message: String?, success: Boolean) {
        viewModel.apply {
            val list = pluginInfos.value.toMutableList()
            val index = list.indexOfFirst { it.id == pluginId }
            if (index >= 0) {
                val newStatus = if (success) appContext?.getString(R.string.plugin_registered) ?: "Registered" else appContext?.getString(R.string.plugin_registration_failed) ?: "Registration Failed"
                list[index] = list[index].copy(status = if (success) AgentLog.SUCCESS else AgentLog.FAILED, message = message ?: newStatus)
                pluginInfos.value = list
            }

            if (!success) {
                // This must be read before setPluginError below replaces the stored text. Only the
                // last line is kept, and a blank result falls back to the generic failure string.
                val msg = pluginErrors.value[pluginId]?.lineSequence()?.lastOrNull() ?: ""
                setPluginError(pluginId, msg.ifBlank { context.getString(R.string.plugin_registration_failed) })
                hasError.value = true
            }
        }
    }

    override fun reportProgress(current: Int, total: Int, errorKind: PluginLoadingStatus) {
        viewModel.apply {
            // The three error kinds get fixed texts. Otherwise the percentage is integer
            // current*100/total: 3 of 4 gives 75 and the with-failures text, 4 of 4 gives 100 and
            // the success text, and total 0 gives the no-plugins text.
            statusMessage.value = when (errorKind) {
                PluginLoadingStatus.NODEJS_MISSING -> context.getString(R.string.plugin_nodejs_missing)
                PluginLoadingStatus.BRIDGE_FAILED -> context.getString(R.string.plugin_bridge_failed)
                PluginLoadingStatus.OTHER_ERROR -> context.getString(R.string.plugin_other_error)
                else -> {
                    val percentage = if (total > 0) (current * 100 / total) else 0
                    if (current < total && total > 0) {
                        context.getString(R.string.plugin_complete_with_failures, percentage)
                    } else {
                        if (total > 0) context.getString(R.string.plugin_complete_success, percentage) else context.getString(R.string.plugin_no_plugins_to_start)
                    }
                }
            }

            setProgress(1f)

            // Any non-SUCCESS kind, or fewer finished than total, counts as an error and takes the
            // retry path instead of the navigation delay.
            val isError = errorKind != PluginLoadingStatus.SUCCESS || (current < total && total > 0)
            if (isError) {
                hasError.value = true
                scope.launch { AutoRetryCoroutine(viewModel)() }
            } else {
                scope.launch { StartupCompletionDelay(viewModel)() }
            }
        }
    }

    override fun setPluginMessage(pluginId: String, message: String) {
        viewModel.apply {
            recordPluginMessage(pluginId, message)
            // recordPluginMessage keeps the full text, while the list shows only its first line,
            // cut to 160 characters, with the plugin still marked LOADING.
            val brief = (message.lineSequence().firstOrNull() ?: "").take(160)

            val list = pluginInfos.value.toMutableList()
            val index = list.indexOfFirst { it.id == pluginId }
            if (index >= 0) {
                list[index] = list[index].copy(status = AgentLog.LOADING, message = brief)
                pluginInfos.value = list
            }
        }
    }

    override fun onPluginVerified(pluginId: String, verificationResult: Boolean, index: Int, total: Int) {
        viewModel.apply {
            if (verificationResult) {
                setPluginStatus(pluginId, AgentLog.SUCCESS, appContext?.getString(R.string.plugin_loading_success) ?: "Loading successful")
                // This runs in a new IO scope rather than the supplied one, so it is not cancelled
                // along with that scope.
                CoroutineScope(Dispatchers.IO).launch { PluginMcpRegistration(context, pluginId)() }
            } else {
                setPluginError(pluginId, context.getString(R.string.plugin_verification_failed))
                hasError.value = true
            }
            // Verification fills the range 0.5 to 1.0. For example, index 2 of total 4 gives 0.5 +
            // 0.5 * 0.5 = 0.75.
            val progress = 0.5f + (index.toFloat() / total * 0.5f)
            setProgress(progress)
        }
    }
}
