/*
 * Runs one of two SkillScreenContent composables with the same API service, PluginInfo and market
 * view model. Kind 0 calls PluginSelectionChip, and any other kind calls PluginAuthorInfo.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageMcpSection implements kotlin.jvm.functions.Function2 {
    public final com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel viewModel;
    public final com.cylaria.data.api.GitHubIssue apiService;
    public final app.model.skill.PluginInfo onSelect;
    public final int kind;

    /**
     * flags is accepted but not stored, so it never reaches either call.
     */
    public PackageMcpSection(com.cylaria.data.api.GitHubIssue apiService, app.model.skill.PluginInfo onSelect,
            com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel viewModel, int flags, int kind) {
        this.kind = kind;
        this.apiService = apiService;
        this.onSelect = onSelect;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer;
        int changed;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The incoming Integer is read and dropped. Both branches pass
                // updateChangedFlags(1) instead, so the caller's value never affects the call.
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SkillScreenContent.PluginSelectionChip(apiService, onSelect, viewModel, composer, changed);
                break;
            }
            default: {
                composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) changedObj).intValue();
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SkillScreenContent.PluginAuthorInfo(apiService, onSelect, viewModel, composer, changed);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
