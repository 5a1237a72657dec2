/*
 * Recomposition lambda that replays SkillScreenContent.IssueScreen for tag 0, or IssueItem for any
 * other tag, with the captured issue and click callback. The stored flags get their lowest bit set
 * before they go through updateChangedFlags.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.data.api.GitHubIssue;
import kotlin.Unit;

public final class PackageStepLambda implements BinaryFunction {
    public final int tag;
    public final GitHubIssue item;
    public final int flags;
    public final NullaryFunction onClick;

    public PackageStepLambda(int flags, int tag, GitHubIssue gitHubIssue, NullaryFunction nullaryFunction) {
        this.tag = tag;
        this.item = gitHubIssue;
        this.onClick = nullaryFunction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int tag = this.tag;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (tag) {
            case 0:
                // For example, flags of 6 becomes 7 before updateChangedFlags, and flags of 7
                // stays 7.
                int screenFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SkillScreenContent.IssueScreen(this.item, this.onClick, composer, screenFlags);
                break;
            default:
                int itemFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SkillScreenContent.IssueItem(this.item, this.onClick, composer, itemFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
