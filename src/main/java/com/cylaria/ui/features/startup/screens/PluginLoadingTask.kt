/*
 * Runs the startup screen's plugin loading. It advances statusMessage and progress through fixed
 * steps from 0.05 to 0.38, reads the installed plugin IDs, and hands the actual startup to
 * PluginStartupCoroutine with a PluginLoadingCallback, which reports everything after that. With
 * no installed plugins it finishes at progress 1 and navigates at once. Failures are caught at two
 * levels; each shows the exception text, sets hasError and launches a dismissal that navigates
 * after three seconds if canNavigate allows.
 */
package com.cylaria.ui.features.startup.screens

import android.content.Context
import com.cylaria.R
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.plugins.PluginChecker
import com.cylaria.data.mcp.plugins.PluginStartupCoroutine
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PluginLoadingTask(
    private val viewModel: StartupViewModel,
    private val context: Context,
    private val lifecycleScope: CoroutineScope
) {
    /**
     * This is used for failures outside the repository stage. It waits 3 s, then navigates only if
     * canNavigate is true; otherwise the screen stays on the error.
     */
    class McpErrorDismissal(private val viewModel: StartupViewModel) {
        suspend operator fun invoke() {
            delay(3000L)
            if (viewModel.canNavigate.value) {
                viewModel.navigate()
            }
        }
    }

    /**
     * This uses the same 3 s wait and canNavigate check, applied to failures while reading or
     * starting plugins.
     */
    class LoadErrorDismissal(private val viewModel: StartupViewModel) {
        suspend operator fun invoke() {
            delay(3000L)
            if (viewModel.canNavigate.value) {
                viewModel.navigate()
            }
        }
    }

    /**
     * The finally clears loading when this call returns, which happens right after plugin startup
     * is launched, not when startup ends.
     */
    suspend operator fun invoke() {
        try {
            try {
                viewModel.statusMessage.value = context.getString(R.string.plugin_initializing)
                viewModel.setProgress(0.05f)

                val mcpManager = McpLocalServer.getInstance(context)

                viewModel.statusMessage.value = context.getString(R.string.plugin_starting_server)
                viewModel.setProgress(0.1f)

                viewModel.statusMessage.value = context.getString(R.string.plugin_configuring_server)
                viewModel.setProgress(0.15f)

                val statusMsg = context.getString(R.string.plugin_server_success)
                viewModel.statusMessage.value = statusMsg
                viewModel.setProgress(0.2f)

                viewModel.statusMessage.value = context.getString(R.string.plugin_server_initializing)
                viewModel.setProgress(0.25f)

                try {
                    val repository = McpRepository(context)

                    viewModel.statusMessage.value = context.getString(R.string.plugin_loading_list)
                    viewModel.setProgress(0.28f)

                    // Takes the first value the pluginIds flow emits, suspending until one
                    // arrives.
                    val installedPluginIds = repository.pluginIds.first()

                    if (installedPluginIds.isNotEmpty()) {
                        val pluginsToStart = installedPluginIds.toList().filter { pluginId ->
                            if (!mcpManager.isServerDisabled(pluginId)) return@filter false
                            // The remote-type comparison does not affect which plugins are kept
                            repository.getMetadata(pluginId)?.type == "remote"
                            true
                        }

                        // plugin_preparing is formatted with the count of kept IDs.
                        viewModel.statusMessage.value = context.getString(R.string.plugin_preparing, pluginsToStart.size)
                        viewModel.setProgress(0.32f)

                        viewModel.setRemotePlugins(pluginsToStart)

                        viewModel.statusMessage.value = context.getString(R.string.plugin_checking_env)
                        viewModel.setProgress(0.35f)

                        val checker = PluginChecker(context)
                        val manager = McpLocalServer.getInstance(context)

                        viewModel.statusMessage.value = context.getString(R.string.plugin_starting_plugins)
                        viewModel.setProgress(0.38f)

                        val callback = PluginLoadingCallback(manager, context, viewModel, lifecycleScope)

                        // This is launched on the checker's scope, so this call does not wait for
                        // the plugins. Completion arrives later through the callback's
                        // reportProgress.
                        checker.scope.launch { PluginStartupCoroutine(checker, callback)() }
                    } else {
                        AppLog.debug("PluginLoadingState", "toinstalledplugin，intomain interface")

                        viewModel.statusMessage.value = context.getString(R.string.plugin_no_plugins)
                        viewModel.setProgress(1f)

                        viewModel.navigate()
                    }
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("PluginLoadingState", "Error during plugin loading", e)
                    // The exception message is shown directly when present; otherwise a localized
                    // failure text is shown.
                    viewModel.statusMessage.value = e.message ?: context.getString(R.string.plugin_loading_failed)
                    viewModel.setProgress(1f)
                    viewModel.hasError.value = true

                    // The dismissal runs on lifecycleScope, so it is dropped if that scope is
                    // cancelled before the 3 s pass.
                    lifecycleScope.launch { LoadErrorDismissal(viewModel)() }
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("PluginLoadingState", "Error starting MCP server and plugins", e)
                viewModel.statusMessage.value = e.message ?: context.getString(R.string.plugin_other_error)
                viewModel.setProgress(1f)
                viewModel.hasError.value = true

                lifecycleScope.launch { McpErrorDismissal(viewModel)() }
            }
        } finally {
            viewModel.loading.set(false)
        }
    }
}
