package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

/**
 * Composable lambda that calls {@link SkillScreenContent#SkillScreen} for mode 0 and
 * {@link SkillScreenContent#McpScreen} for any other mode.
 */
public final class DualModeContent implements qi.n {
    /**
     * Only 0 selects SkillScreen. Every other value, negative ones included, selects McpScreen.
     */
    public final int mode;
    public final qi.a_2 leadingProvider;
    public final qi.a_2 trailingProvider;
    public final qi.a_2 valueProvider;
    public final qi.k_2 onAction;
    public final int changedFlags;

    /**
     * mode comes last here but is the first field assigned. Call sites must pass it last.
     */
    public DualModeContent(qi.a_2 leadingProvider, qi.a_2 trailingProvider,
                            qi.a_2 valueProvider, qi.k_2 onAction,
                            int changedFlags, int mode) {
        this.mode = mode;
        this.leadingProvider = leadingProvider;
        this.trailingProvider = trailingProvider;
        this.valueProvider = valueProvider;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0:
                // Both branches pass the four stored values in the same order, with the lowest bit
                // of changedFlags always set. The incoming changed argument is ignored.
                SkillScreenContent.SkillScreen(leadingProvider, trailingProvider, valueProvider, onAction, (Composer) composer, androidx.compose.runtime.d_2.T(changedFlags | 1));
                return Unit.a;
            default:
                SkillScreenContent.McpScreen(leadingProvider, trailingProvider, valueProvider, onAction, (Composer) composer, androidx.compose.runtime.d_2.T(changedFlags | 1));
                return Unit.a;
        }
    }
}
