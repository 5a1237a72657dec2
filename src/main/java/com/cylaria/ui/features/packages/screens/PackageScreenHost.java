/*
 * Captures nine values at construction. Each time it is invoked with a composer, it passes those
 * values unchanged to SkillScreenContent.ConfigFieldsSection, along with a change mask built from
 * the constant 1.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.api.GitHubIssue;
import com.cylaria.data.mcp.McpState;
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel;
import kotlin.Unit;
import app.model.skill.PluginInfo;

public final class PackageScreenHost implements BinaryFunction {
    public final GitHubIssue apiClient;
    public final PluginInfo callbacks;
    public final NullaryFunction onCancel;
    public final NullaryFunction onSave;
    public final boolean enabled;
    public final boolean expanded;
    public final McpState mcpServer;
    public final UnaryFunction onEdit;
    public final MCPMarketViewModel viewModel;

    /**
     * The two NullaryFunction arguments are stored as onSave and then onCancel, and invoke passes
     * them in that order, so swapping them at the call site swaps the two actions.
     */
    public PackageScreenHost(GitHubIssue gitHubIssue, PluginInfo pluginInfo, NullaryFunction nullaryFunction, NullaryFunction nullaryFunction2, boolean enabled, boolean expanded, McpState mcpState, UnaryFunction unaryFunction, MCPMarketViewModel mcpViewModel2, int i) {
        this.apiClient = gitHubIssue;
        this.callbacks = pluginInfo;
        this.onSave = nullaryFunction;
        this.onCancel = nullaryFunction2;
        this.enabled = enabled;
        this.expanded = expanded;
        this.mcpServer = mcpState;
        this.onEdit = unaryFunction;
        this.viewModel = mcpViewModel2;
    }

    // Re-runs the section with forced change flags when its scope recomposes.
    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Passes 1 to updateChangedFlags rather than a saved mask, because this class keeps no
        // caller flags; PackageSectionContent instead ORs 1 into its saved value.
        int makeChangedMask = RecomposeScopeImplKt.updateChangedFlags(1);
        // The composer is passed straight through, so ConfigFieldsSection composes into the scope
        // that triggered this call.
        SkillScreenContent.ConfigFieldsSection(this.apiClient, this.callbacks, this.onSave, this.onCancel, this.enabled, this.expanded, this.mcpServer, this.onEdit, this.viewModel, composer, makeChangedMask);
        return Unit.INSTANCE;
    }
}
