/*
 * Wraps two deferred composable calls in one BinaryFunction, picked by classId. The first
 * constructor sets 0 for GenUiRenderer2.renderSectionTabs, and the second sets 1 for
 * SkillScreenContent.McpPluginFormScreen. invoke casts the Object slots back to each target's
 * types, unboxes and discards the integer argument, and returns Unit.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.data.api.GitHubIssue;
import com.cylaria.ui.features.packages.screens.SkillScreenContent;
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2;
import java.util.List;
import kotlin.Unit;

public final class GenUiItemsLambda implements BinaryFunction {
    public final int classId;
    public final Object $stateKeys;
    public final int $fileSize;
    public final Object $options;
    public final Object $thickness;
    public final int $$changed;

    /**
     * In this variant $fileSize is a plain int passed as the second parameter of
     * renderSectionTabs, while $$changed carries the flags.
     */
    public GenUiItemsLambda(int fileSize, int changed, AgentBridge options, List stateKeys, UnaryFunction thickness) {
        this.classId = 0;
        this.$stateKeys = stateKeys;
        this.$fileSize = fileSize;
        this.$options = options;
        this.$thickness = thickness;
        this.$$changed = changed;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0: {
                List list = (List) this.$stateKeys;
                AgentBridge agentBridge = (AgentBridge) this.$options;
                UnaryFunction unaryFunction = (UnaryFunction) this.$thickness;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Sets bit 0 on the stored flags and routes them through d_2.T before the call.
                int changed = androidx.compose.runtime.d_2.T(this.$$changed | 1);
                GenUiRenderer2.renderSectionTabs(list, this.$fileSize, agentBridge, unaryFunction, composer, changed);
                break;
            }
            default: {
                NullaryFunction callback = (NullaryFunction) this.$stateKeys;
                GitHubIssue missingSecretToWrite = (GitHubIssue) this.$options;
                McpViewModel2 viewModel = (McpViewModel2) this.$thickness;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // in this variant $fileSize holds the changed flags and $$changed is passed on as is
                SkillScreenContent.McpPluginFormScreen(callback, missingSecretToWrite, viewModel, composer, androidx.compose.runtime.d_2.T(this.$fileSize | 1), this.$$changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets classId to 1, so invoke always reaches the default branch. The slot order differs from
     * the first constructor: the callback goes in $stateKeys and the view model in $thickness.
     */
    public GenUiItemsLambda(NullaryFunction callback, GitHubIssue issue, McpViewModel2 viewModel, int fileSize, int changed) {
        this.classId = 1;
        this.$stateKeys = callback;
        this.$options = issue;
        this.$thickness = viewModel;
        this.$fileSize = fileSize;
        this.$$changed = changed;
    }
}
