package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;
import androidx.compose.ui.r_2;

import kotlin.c0;

/**
 * Captures every ShowPriceRow argument so the call can be replayed with a new composer. The
 * incoming int is ignored.
 */
public final class SettingsButtonLambda implements qi.n {
    public final long $color;
    public final boolean $enabled;
    public final r_2 $modifier;
    public final qi.a_2 $onClick;
    public final String $text;
    public final int $changed;
    public final int $default;

    public SettingsButtonLambda(String str, long j, boolean z, r_2 modifier, qi.a_2 onClick, int i, int i2) {
        this.$text = str;
        this.$color = j;
        this.$enabled = z;
        this.$modifier = modifier;
        this.$onClick = onClick;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m composer = (m) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set, so a stored 4 is forwarded as 5. $default is passed unchanged.
        int $changed = d_2.T(this.$changed | 1);
        SettingsComponentsKt.ShowPriceRow(this.$text, this.$color, this.$enabled, this.$modifier, this.$onClick, composer, $changed, this.$default);
        return c0.a;
    }
}
