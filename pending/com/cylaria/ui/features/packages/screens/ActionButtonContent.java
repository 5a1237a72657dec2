/*
 * Renders one clickable control for a GitHubIssue whose click action and content depend on enabled
 * and selected flags. The action is a ToggleSelectionAction over the issue, both flags and the
 * onClick callback. It is kept across recompositions and rebuilt only when one of those four
 * inputs changes. Padding shapes the modifier, and tint goes only to the PackageStatusIcon
 * content.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.material3.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.l_2;
import androidx.compose.ui.o_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.data.api.GitHubIssue;

import composables.ComposableLambdas;

import kotlin.Unit;

public final class ActionButtonContent implements BinaryFunction {
    public final GitHubIssue item;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final NullaryFunction onClick;
    /**
     * Applied through c_2.o to the modifier; it is not part of the change check, since the
     * remembered action does not use it.
     */
    public final float padding;
    /**
     * Passed only to the PackageStatusIcon content, so it too is left out of the change check.
     */
    public final long tint;

    public ActionButtonContent(GitHubIssue gitHubIssue, boolean isEnabled, boolean isSelected, NullaryFunction onClick, float padding, long tint) {
        this.item = gitHubIssue;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.padding = padding;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        if ((((Number) p1).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
            ((ComposerImpl) composer).S();
        } else {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            GitHubIssue gitHubIssue = this.item;
            boolean isEnabled = this.isEnabled;
            boolean isSelected = this.isSelected;
            NullaryFunction onClick = this.onClick;
            // The four checks are joined with non-short-circuit |, so each one runs on every pass
            // even when an earlier one already reports a change.
            boolean changed = composerImpl.i(gitHubIssue) | composerImpl.h(isEnabled) | composerImpl.h(isSelected) | composerImpl.g(onClick);
            Object rememberedAction = composerImpl.O();
            // Rebuild the click action only when one of its inputs changed.
            if (changed || rememberedAction == l_2.a) {
                ToggleSelectionAction toggleSelectionAction = new ToggleSelectionAction(gitHubIssue, isEnabled, isSelected, onClick, 1);
                composerImpl.i0(toggleSelectionAction);
                rememberedAction = toggleSelectionAction;
            }
            x_2.l((NullaryFunction) rememberedAction, c_2.o(o_2.a, this.padding), false, null, null, ComposableLambdas.c(2077836740, composerImpl, new PackageStatusIcon(isSelected, this.tint, isEnabled, gitHubIssue)), composerImpl, 196656, 28);
        }
        return Unit.a;
    }
}
