package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;
import androidx.compose.ui.r_2;

import kotlin.c0;

/**
 * Replays ShowActionButton with the captured values. The incoming int is ignored.
 */
public final class SettingsSwitchLambda implements qi.n {
    public final boolean $enabled;
    public final boolean $checked;
    public final e1.f_2 $icon;
    public final r_2 $modifier;
    public final qi.a_2 $onClick;
    public final String $text;
    public final int $changed;
    public final int $default;

    /**
     * Parameter order (onClick before modifier, enabled before checked) matches the
     * ShowActionButton call, not the field order. Keep both in step when adding arguments.
     */
    public SettingsSwitchLambda(String str, e1.f_2 icon, qi.a_2 onClick, r_2 modifier, boolean z, boolean z2, int i, int i2) {
        this.$text = str;
        this.$icon = icon;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$checked = z2;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m composer = (m) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set before forwarding, for example 0 becomes 1.
        int $changed = d_2.T(this.$changed | 1);
        int i2 = this.$default;
        SettingsComponentsKt.ShowActionButton(this.$text, this.$icon, this.$onClick, this.$modifier, this.$enabled, this.$checked, composer, $changed, i2);
        return c0.a;
    }
}
