package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.data.mcp.McpState

/** An install's progress reaching the detail view model (the callback of [McpConfigMapper], tag 0). */
object MCPViewModel {
    @JvmStatic
    fun apply(viewModel: McpServerDetailViewModel, state: McpState): Any {
        viewModel.installState.value = state
        return Unit
    }
}

/** The same progress hand-over under the name [McpConfigMapper]'s other tags use. */
object MCPInstallService {
    @JvmStatic
    fun apply(viewModel: McpServerDetailViewModel, state: McpState): Any = MCPViewModel.apply(viewModel, state)
}
