package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;

import kotlin.c0;

/**
 * Replays ShowTitledCard with the captured arguments and a new composer. The incoming int is
 * ignored.
 */
public final class SettingsItemLambda implements qi.n {
    public final boolean $enabled;
    public final e1.f_2 $icon;
    public final String $name;
    public final String $title;
    public final int $changed;
    public final int $default;

    public SettingsItemLambda(String str, String str2, e1.f_2 icon, boolean z, int i, int i2) {
        this.$name = str;
        this.$title = str2;
        this.$icon = icon;
        this.$enabled = z;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m composer = (m) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on the stored flags before forwarding, for example 6 becomes 7.
        int $changed = d_2.T(this.$changed | 1);
        SettingsComponentsKt.ShowTitledCard(this.$name, this.$title, this.$icon, this.$enabled, composer, $changed, this.$default);
        return c0.a;
    }
}
