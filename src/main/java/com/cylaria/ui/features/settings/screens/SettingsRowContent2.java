/*
 * Holds the arguments for one settings row and, when invoked with a Composer, forwards them to
 * SettingsScreens.SettingsItem, returning Unit.INSTANCE.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;
import kotlin.ranges.ClosedFloatingPointRange;

public final class SettingsRowContent2 implements BinaryFunction {
    public final String subtitle;
    public final String title;
    public final float alpha;
    public final UnaryFunction onValueChange;
    public final float value;
    public final ClosedFloatingPointRange range;

    public SettingsRowContent2(String subtitle, String title, float alpha, UnaryFunction onValueChange, float value, ClosedFloatingPointRange floatRange, int i) {
        this.subtitle = subtitle;
        this.title = title;
        this.alpha = alpha;
        this.onValueChange = onValueChange;
        this.value = value;
        this.range = floatRange;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // An obj that is not a Composer throws ClassCastException, and a null or non-Integer obj2
        // throws at the unboxing on the next line.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Fields are passed in constructor order, and the changed flags sent on are a fixed value
        // from updateChangedFlags(24577), not derived from obj2.
        SettingsScreens.SettingsItem(this.subtitle, this.title, this.alpha, this.onValueChange, this.value, this.range, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}
