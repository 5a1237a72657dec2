/*
 * Stores the arguments of one StartupPluginComponents.ExpandableSurface call and replays them with
 * the Composer passed to invoke.
 */
package com.cylaria.ui.features.startup.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import kotlin.Unit;

public final class StartupSpinnerContent implements BinaryFunction {
    public final float degrees;
    public final int icon;
    public final int title;
    public final NullaryFunction subtitle;
    public final Modifier modifier;
    public final int changed;

    public StartupSpinnerContent(float degrees, int icon, int title,
                          NullaryFunction subtitle,
                          Modifier modifier, int changed) {

        this.degrees = degrees;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.changed = changed;

    }

    @Override
    public final Object invoke(Object divider, Object changed) {
        // The second argument is unboxed only to be discarded; a null there throws
        // NullPointerException.
        Composer composer = (Composer)divider;
        ((Integer)changed).intValue();
        // The stored changed has its low bit forced on before updateChangedFlags, so 4 becomes 5.
        // The this prefix is needed because the invoke parameter named changed shadows the field.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        StartupPluginComponents.ExpandableSurface(this.degrees, this.icon, this.title, subtitle, this.modifier, composer, i);
        return Unit.INSTANCE;
    }
}
