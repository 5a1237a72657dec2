package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;

import kotlin.c0;

/**
 * Replays ShowExpandableField with the captured values and a new composer. The incoming int is
 * ignored.
 */
public final class SettingsFieldLambda implements qi.n {
    public final boolean $enabled;
    public final String $hint;
    public final String $label;
    public final int $maxLines;
    public final int $minLines;
    public final qi.a_2 $onClick;
    public final qi.k_2 $onValueChange;
    public final String $value;
    public final int $changed;
    public final int $default;

    /**
     * maxLines comes before minLines, matching ShowExpandableField. Nothing here checks that
     * minLines is at most maxLines.
     */
    public SettingsFieldLambda(String str, qi.k_2 onValueChange, String str2, String str3, boolean z, int i, int i2, qi.a_2 onClick, int i3, int i4) {
        this.$value = str;
        this.$onValueChange = onValueChange;
        this.$label = str2;
        this.$hint = str3;
        this.$enabled = z;
        this.$maxLines = i;
        this.$minLines = i2;
        this.$onClick = onClick;
        this.$changed = i3;
        this.$default = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m composer = (m) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set before forwarding, for example 4 becomes 5.
        int $changed = d_2.T(this.$changed | 1);
        SettingsComponentsKt.ShowExpandableField(this.$value, this.$onValueChange, this.$label, this.$hint, this.$enabled, this.$maxLines, this.$minLines, this.$onClick, composer, $changed, this.$default);
        return c0.a;
    }
}
