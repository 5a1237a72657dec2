/*
 * Mapping function that passes its captured view model and an McpState argument to
 * MCPViewModel.apply for tag 0, or to MCPInstallService.apply for any other tag. It returns that
 * call's result.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel;

import callbacks.UnaryFunction;
import com.cylaria.data.mcp.McpState;

public final class McpConfigMapper implements UnaryFunction {
    public final int tag;
    public final McpServerDetailViewModel viewModel;

    public McpConfigMapper(McpServerDetailViewModel mcpServerDetailViewModel, int tag) {
        this.tag = tag;
        this.viewModel = mcpServerDetailViewModel;
    }

    @Override
    public final Object invoke(Object state) {
        switch (this.tag) {
            case 0:
                // The argument must be an McpState, or the cast throws ClassCastException before
                // either apply runs.
                return MCPViewModel.apply(this.viewModel, (McpState) state);
            default:
                return MCPInstallService.apply(this.viewModel, (McpState) state);
        }
    }
}
