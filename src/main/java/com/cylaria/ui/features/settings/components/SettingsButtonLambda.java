/*
 * Stores every argument of one SettingsComponentsKt.ShowPriceRow call (text, colour long, enabled
 * flag, Modifier, click callback and the two int masks) so that invoke can repeat that call with
 * whatever Composer it is given and then return Unit.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class SettingsButtonLambda implements kotlin.jvm.functions.Function2 {
    public final long $color;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final String $text;
    public final int $changed;
    public final int $default;

    public SettingsButtonLambda(String text, long color, boolean enabled, Modifier modifier, kotlin.jvm.functions.Function0 onClick, int changed, int defaultMask) {
        this.$text = text;
        this.$color = color;
        this.$enabled = enabled;
        this.$modifier = modifier;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$default = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored $changed is ORed with 1 before updateChangedFlags, so 4 goes in as 5 and 5
        // stays 5, while $default is forwarded unchanged as the last argument.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SettingsComponentsKt.ShowPriceRow(this.$text, this.$color, this.$enabled, this.$modifier, this.$onClick, composer, $changed, this.$default);
        return Unit.INSTANCE;
    }
}
