/*
 * Binds the six arguments needed by SkillScreenContent.McpPackageActions into a two-argument
 * composable lambda that passes them through with the given composer.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.data.api.GitHubIssue;

import kotlin.Unit;

public final class ScreenContentLambda2 implements BinaryFunction {
    public final GitHubIssue item;
    public final String text;
    public final boolean isEnabled;
    public final boolean isChecked;
    public final NullaryFunction onClick;
    public final NullaryFunction onDismiss;

    public ScreenContentLambda2(GitHubIssue item, String text, boolean isEnabled, boolean isChecked, NullaryFunction onClick, NullaryFunction onDismiss, int i) {
        this.item = item;
        this.text = text;
        this.isEnabled = isEnabled;
        this.isChecked = isChecked;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        // The flags are derived from the constant 1, not from p1.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        SkillScreenContent.McpPackageActions(this.item, this.text, this.isEnabled, this.isChecked, this.onClick, this.onDismiss, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
