/*
 * Runs one of two deferred UI actions as a no-argument function, picked by mode. Mode 0 calls a
 * binder function with the current workspace path and environment. Any other mode resets a
 * StartupViewModel's loading state and starts plugin loading in the host's lifecycle scope. What
 * target, source and holder must be depends on mode, and a mismatched type throws
 * ClassCastException at the cast.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.cylaria.util.AppLog
import com.cylaria.ui.features.startup.screens.StartupViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LifecycleOwner

class DeferredAction(
    val mode: Int,
    val target: Any?,
    val source: Any?,
    val holder: Any?,
    val isManageMode: Boolean
) : () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // Mode 0 expects target to be a function of (path, env), with source and holder as
                // string states whose values are read when invoke runs, not when the action is
                // built.
                val binder = target as (String, String) -> Any?
                val path = source as MutableState<String>
                val env = holder as MutableState<String>
                AppLog.debug("WorkspaceFileBrowser", "bind workspace path=${path.value} env=${env.value} isManageMode=$isManageMode")
                binder.invoke(path.value, env.value)
                return Unit
            }
            else -> {
                val host = target as LifecycleOwner?
                val viewModel = source as StartupViewModel
                val stateR: MutableStateFlow<Boolean> = viewModel.isLoadComplete
                val stateI: MutableStateFlow<Boolean> = viewModel.isLoading
                val context = holder as Context
                // In manage mode this branch starts nothing and just returns Unit.
                if (!isManageMode) {
                    val r = if (host != null) host.lifecycleScope else null
                    if (r != null) {
                        val zero = 0
                        // Earlier jobs are cancelled and every counter, list and flag is cleared
                        // first, so a restart does not mix in progress from a previous run.
                        viewModel.loadingJob?.cancel()
                        viewModel.progressJob?.cancel()
                        viewModel.cancelRequested.set(false)
                        viewModel.progress.value = 0.0f
                        viewModel.statusMessage.value = ""
                        viewModel.loadedCount.value = zero
                        viewModel.totalCount.value = zero
                        viewModel.pluginList.value = emptyList()
                        viewModel.pluginEntries.value = emptyList()
                        stateI.value = false
                        stateR.value = false
                        viewModel.hasFailed.value = false
                        // Loading is marked true and complete false only after the reset, right
                        // before startPluginLoading is given the context and scope.
                        stateI.value = true
                        stateR.value = false
                        viewModel.startPluginLoading(context, r)
                    } else {
                        // Reached when host is null; 0 is
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(context, "Failed to start plugin loading", 0).show()
                    }
                }
                return Unit
            }
        }
    }
}
