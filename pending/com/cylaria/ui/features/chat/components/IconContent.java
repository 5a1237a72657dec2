/*
 * Replays a LinearProgressBar call with a captured elevation, r_2 value and two colors each time
 * invoke receives a Composer.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.ui.r_2;
import callbacks.BinaryFunction;
import kotlin.Unit;

public final class IconContent implements BinaryFunction {
    public final float $elevation;
    public final r_2 $modifier;
    public final long $color;
    public final long $trackColor;

    /**
     * The changed argument is not stored. Invoke always sends d_2.T(49), so every instance passes
     * the same flags whatever the caller gave.
     */
    public IconContent(float elevation, r_2 modifier, long color, long trackColor, int changed) {
        this.$elevation = elevation;
        this.$modifier = modifier;
        this.$color = color;
        this.$trackColor = trackColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = d_2.T(49);
        ChatComposables2.LinearProgressBar(this.$elevation, this.$modifier, this.$color, this.$trackColor, composer, changed);
        return Unit.INSTANCE;
    }
}
