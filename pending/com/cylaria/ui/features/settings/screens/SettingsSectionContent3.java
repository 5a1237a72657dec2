/*
 * Composable content lambda that forwards a fixed set of slider settings to
 * SettingsScreens.SettingsSliderContent when Compose invokes it with a Composer. All twelve slider
 * arguments are captured at construction and passed through unchanged in the same order. Beyond
 * adapting the two-argument call shape, it adds no logic.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import com.cylaria.data.model.BillingMode;
import kotlin.Unit;
import callbacks.a_2;
import callbacks.n;

public final class SettingsSectionContent3 implements n {
    public final String label;
    public final int density;
    public final int accent;
    public final int total;
    public final int steps;
    public final double minValue;
    public final double maxValue;
    public final double value;
    public final BillingMode option;
    public final double selected;
    public final a_2 onConfirm;
    public final a_2 onDismiss;

    public SettingsSectionContent3(String label, int density, int accent, int total, int steps, double minValue, double maxValue, double value, BillingMode option, double selected, a_2 onConfirm, a_2 onDismiss, int index) {
        this.label = label;
        this.density = density;
        this.accent = accent;
        this.total = total;
        this.steps = steps;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.value = value;
        this.option = option;
        this.selected = selected;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be the current Composer; any other type throws
        // ClassCastException here.
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The change flags passed on are computed afresh here rather than taken from the second
        // argument.
        int $changedFlags = androidx.compose.runtime.d_2.T(1);
        // Argument order must match the callee exactly. Four ints, four doubles and two callbacks
        // sit side by side, so a swapped pair would still compile.
        SettingsScreens.SettingsSliderContent(
            this.label,
            this.density,
            this.accent,
            this.total,
            this.steps,
            this.minValue,
            this.maxValue,
            this.value,
            this.option,
            this.selected,
            this.onConfirm,
            this.onDismiss,
            $composer,
            $changedFlags);
        return Unit.INSTANCE;
    }
}
