/*
 * Asks the repository to sync install state in a view-model-scoped coroutine; callers do not wait.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import androidx.lifecycle.viewModelScope
import com.cylaria.data.mcp.syncInstallState
import kotlinx.coroutines.launch

fun MCPMarketViewModel.refreshMarket() {
        viewModelScope.launch {
            repository.syncInstallState()
        }
    }
