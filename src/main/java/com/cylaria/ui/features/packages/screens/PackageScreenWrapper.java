/*
 * Replays SkillScreenContent.SkillDetailScreen with a stored action, an API service and two int
 * values when invoked with a Composer. The incoming Integer is read and then dropped.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageScreenWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onAction;
    public final com.cylaria.data.api.GitHubIssue apiService;
    public final int flags;
    public final int modifierFlags;

    public PackageScreenWrapper(int flags, int modifierFlags, com.cylaria.data.api.GitHubIssue apiService, kotlin.jvm.functions.Function0 onAction) {
        this.onAction = onAction;
        this.apiService = apiService;
        this.flags = flags;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // flags has its lowest bit set before updateChangedFlags, so 6 becomes 7. modifierFlags
        // goes through unchanged as the last argument.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        SkillScreenContent.SkillDetailScreen(this.onAction,
                this.apiService, composer, changed, this.modifierFlags);
        return kotlin.Unit.INSTANCE;
    }
}
