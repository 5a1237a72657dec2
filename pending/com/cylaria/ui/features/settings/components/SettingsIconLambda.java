/*
 * Defers one of two SettingsComponentsKt row calls until invoke receives its object and Integer.
 * Id 0 calls ShowSelectableRow and any other id calls ShowClickableRow. Each is given the stored
 * text, enabled flag, r_2 value and onClick in that order with d_2.T(1) as the last int, and both
 * branches return c0.a.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;
import androidx.compose.ui.r_2;

import kotlin.c0;

public final class SettingsIconLambda implements qi.n {
    // Selects which composable body this instance renders.
    public final int $r8$classId;
    public final String $text;
    public final boolean $enabled;
    public final r_2 $modifier;
    public final qi.a_2 $onClick;

    /**
     * The branch id comes from the last int, i2: 0 selects ShowSelectableRow, while 1 or any other
     * value selects ShowClickableRow.
     */
    public SettingsIconLambda(String str, boolean z, r_2 modifier, qi.a_2 onClick, int i, int i2) {
        this.$r8$classId = i2;
        this.$text = str;
        this.$enabled = z;
        this.$modifier = modifier;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                m composer = (m) obj;
                ((Integer) obj2).intValue();
                int $changed = d_2.T(1);
                SettingsComponentsKt.ShowSelectableRow(this.$text, this.$enabled, this.$modifier, this.$onClick, composer, $changed);
                return c0.a;
            default:
                m composer2 = (m) obj;
                ((Integer) obj2).intValue();
                int $changed2 = d_2.T(1);
                SettingsComponentsKt.ShowClickableRow(this.$text, this.$enabled, this.$modifier, this.$onClick, composer2, $changed2);
                return c0.a;
        }
    }
}
