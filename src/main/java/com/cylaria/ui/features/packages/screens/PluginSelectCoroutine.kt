/*
 * A suspend function object that selects the stored plugin on the view model, using the plugin's
 * number and title.
 */
package com.cylaria.ui.features.packages.screens

import androidx.lifecycle.viewModelScope
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PluginSelectCoroutine(
    private val viewModel: McpViewModel2,
    private val plugin: GitHubIssue
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val number = plugin.number
        val title = plugin.title
        // The work runs in viewModelScope, not in the scope passed in, so it is not cancelled with
        // the caller's scope. invoke returns right after launching, without waiting for
        // selectPlugin.
        viewModel.viewModelScope.launch {
            viewModel.selectPlugin(number, title)
        }
    }
}
