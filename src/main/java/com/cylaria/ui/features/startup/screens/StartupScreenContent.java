/*
 * Captures the arguments of a StartupPluginComponents.ExpandToggle call and replays them when
 * called as a two-argument function with a Composer. The constructor keeps eleven values plus
 * defaults. invoke turns a fixed constant and defaults into two flag words and appends them after
 * the composer.
 */
package com.cylaria.ui.features.startup.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import callbacks.BinaryFunction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Composable body that forwards eleven captured values to
 * StartupPluginComponents.ExpandToggle in constructor order.
 */
public final class StartupScreenContent implements BinaryFunction {
    public final boolean showDetails;
    public final float toggleProgress;
    public final String detailsText;
    public final int onCheckedChange;
    public final int changed;
    public final List plugins;
    public final boolean version;
    public final Function0 modifier;
    public final Function0 packages;
    public final Function1 capturedModifier;
    public final Modifier layoutModifier;
    public final int defaults;

    /**
     * changedFlags is accepted but not stored, so it never reaches ExpandToggle. defaults is the
     * only int later run through updateChangedFlags.
     */
    public StartupScreenContent(boolean showDetails, float toggleProgress, String detailsText,
                         int onCheckedChange, int changed,
                         List plugins,
                         boolean version,
                         Function0 modifier,
                         Function0 packages,
                         Function1 capturedModifier,
                         Modifier layoutModifier, int changedFlags, int defaults) {

        this.showDetails = showDetails;
        this.toggleProgress = toggleProgress;
        this.detailsText = detailsText;
        this.onCheckedChange = onCheckedChange;
        this.changed = changed;
        this.plugins = plugins;
        this.version = version;
        this.modifier = modifier;
        this.packages = packages;
        this.capturedModifier = capturedModifier;
        this.layoutModifier = layoutModifier;
        this.defaults = defaults;

    }

    @Override
    public final Object invoke(Object divider, Object changed) {
        // The parameter named changed shadows the field of the same name, which is why the field
        // is read as this.changed. The parameter itself is only unboxed and discarded, and throws
        // if it is null or not an Integer.
        Composer composer = (Composer)divider;
        ((Integer)changed).intValue();
        // The first flag word comes from a constant and is identical on each call. The second
        // follows defaults as stored at construction.
        int changedBits = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(805306369);
        int changedBits2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.defaults);
        StartupPluginComponents.ExpandToggle(
                this.showDetails, this.toggleProgress, this.detailsText, this.onCheckedChange, this.changed, this.plugins,
                this.version, this.modifier, this.packages, this.capturedModifier, this.layoutModifier, composer, changedBits, changedBits2
        );
        return Unit.INSTANCE;
    }
}
