/*
 * Builds the content for one package entry on each composition pass: it either takes the skip
 * path, or it makes a click action from the repo, the two flags and onSelect and passes it to
 * x_2.l with a padding modifier and a content lambda. All seven inputs are fixed at construction,
 * and invoke only reads them.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.l_2;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.ui.o_2;
import androidx.compose.material3.x_2;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.data.api.GitHubIssue;
import com.cylaria.data.mcp.McpState;
import kotlin.Unit;
import lambdas.ComposableLambdas;

public final class PackageSheetContent implements BinaryFunction {
    public PackageSheetContent(GitHubIssue packageRepo, boolean isEnabled, boolean isSelected, NullaryFunction onSelect, float padding, McpState mcpInfo, long delayMillis) {
        this.packageRepo = packageRepo;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.onSelect = onSelect;
        this.padding = padding;
        this.mcpInfo = mcpInfo;
        this.delayMillis = delayMillis;
    }
    public final GitHubIssue packageRepo;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final NullaryFunction onSelect;
    public final float padding;
    public final McpState mcpInfo;
    public final long delayMillis;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Only when the low two bits of the flags equal 2 does F() decide the branch. Flags 6 give
        // 6 & 3 = 2, so F() is consulted, while flags 7 give 3 and always build.
        if ((3 & ((Integer) obj2).intValue()) == 2 && composerImpl.F()) {
            composerImpl.S();
        } else {
            GitHubIssue repo = this.packageRepo;
            boolean repoChanged = composerImpl.i(repo);
            boolean enabledChanged = composerImpl.h(this.isEnabled);
            boolean selectedChanged = composerImpl.h(this.isSelected);
            NullaryFunction callback = this.onSelect;
            // The non-short-circuit | below runs all four checks on each building pass, even after
            // one of them reports a change.
            boolean callbackChanged = composerImpl.g(callback);
            // Reuse the remembered click handler unless one of its inputs changed
            Object onClick = composerImpl.O();
            if (repoChanged | enabledChanged | selectedChanged | callbackChanged || onClick == l_2.a) {
                ToggleSelectionAction action = new ToggleSelectionAction(repo, this.isEnabled, this.isSelected, callback, 0);
                composerImpl.i0(action);
                onClick = action;
            }

            // onSelect reaches the entry only through onClick, and padding only through the
            // modifier; the content lambda captures neither of them.
            x_2.l((NullaryFunction) onClick, c_2.o(o_2.a, this.padding), false, null, null, ComposableLambdas.c(-1692160988, composerImpl, new PackageContentLambda(this.isSelected, this.mcpInfo, this.delayMillis, this.isEnabled, repo)), composerImpl, 196656, 28);
        }
        return Unit.INSTANCE;
    }
}
