/*
 * Holds the arguments of a screen call so the call can be made again later. The constructor stores
 * the four functions and the changed flags, and each invoke forwards them unchanged, with the
 * passed-in composer, to the screen picked by mode.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Composable lambda that calls {@link SkillScreenKt#SkillScreen} for mode 0 and
 * {@link McpMarketScreensKt#McpScreen} for any other mode.
 */
public final class DualModeContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int mode;
    public final kotlin.jvm.functions.Function0 leadingProvider;
    public final kotlin.jvm.functions.Function0 trailingProvider;
    public final kotlin.jvm.functions.Function0 valueProvider;
    public final kotlin.jvm.functions.Function1 onAction;
    /**
     * Flags from the first call. invoke sets bit 0 before passing them through updateChangedFlags,
     * so a stored value of 4 is sent as updateChangedFlags(5).
     */
    public final int changedFlags;

    public DualModeContent(kotlin.jvm.functions.Function0 leadingProvider, kotlin.jvm.functions.Function0 trailingProvider,
                            kotlin.jvm.functions.Function0 valueProvider, kotlin.jvm.functions.Function1 onAction,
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
        // The changed argument is never read; flags come only from changedFlags.
        switch (mode) {
            case 0:
                SkillScreenKt.SkillScreen(leadingProvider, trailingProvider, valueProvider, onAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            default:
                McpMarketScreensKt.McpScreen(leadingProvider, trailingProvider, valueProvider, onAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
