/*
 * Stores the arguments of one StartupPluginComponents.PluginToggleSection call and replays them
 * with the Composer passed to invoke. Its fields match StartupSpinnerContent, but they feed a
 * different target.
 */
package com.cylaria.ui.features.startup.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import kotlin.Unit;

public final class StartupTitleContent implements BinaryFunction {
    public final float degrees;
    public final int icon;
    public final int title;
    public final NullaryFunction subtitle;
    public final Modifier modifier;

    /**
     * The trailing changed argument is not kept. Unlike in StartupSpinnerContent, the flag word
     * below is always built from the constant 1.
     */
    public StartupTitleContent(float degrees, int icon, int title,
                        NullaryFunction subtitle,
                        Modifier modifier, int changed) {
        this.degrees = degrees;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object divider, Object changed) {
        Composer composer = (Composer)divider;
        ((Integer)changed).intValue();
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        StartupPluginComponents.PluginToggleSection(
                this.degrees, this.icon, this.title, this.subtitle, this.modifier, composer, i
        );
        return Unit.INSTANCE;
    }
}
