/*
 * Acts as a callback that receives the chosen server, launches UninstallServerCoroutine for it in
 * the view model's scope and clears the selected-server state.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.cylaria.data.mcp.plugins.ServiceInfo
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerDetailViewModel
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.UninstallServerCoroutine
import kotlinx.coroutines.launch

/** Runs the view model's server action for the chosen server and clears the selection. */
class ServerSelectionHandler(
    val vm: McpServerDetailViewModel,
    val selectedServer: MutableState<ServiceInfo?>,
    val mode: Int
) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // p1 must be a ServiceInfo, or the cast throws.
        val server = p1 as ServiceInfo
        // Both branches run the same steps, so the mode given at construction does not change the
        // outcome.
        if (mode != 0) {
            vm.viewModelScope.launch {
                com.cylaria.ui.features.packages.screens.mcp.viewmodel.UninstallServerCoroutine(server)
            }
            // The selection is cleared right after launching, without waiting for the coroutine to
            // finish.
            selectedServer.value = null
        } else {
            vm.viewModelScope.launch {
                com.cylaria.ui.features.packages.screens.mcp.viewmodel.UninstallServerCoroutine(server)
            }
            selectedServer.value = null
        }
        return Unit
    }
}
