/*
 * Holds the parameters of one BaseResult.loadingIndicator call and replays them in constructor
 * order whenever invoked with a Composer.
 */
package com.cylaria.ui.features.startup.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import indicators.BaseResult;

import callbacks.BinaryFunction;

import kotlin.Unit;

public final class LoadingIndicatorContent implements BinaryFunction {
    public final float sizeDp;
    public final Modifier modifier;
    public final float strokeWidth;
    public final long color;
    public final long trackColor;
    public final int changed2;
    public final int changed;
    public final float widthPx;

    /**
     * Eight of the nine arguments are stored and i2 is dropped. changed2 and changed are passed to
     * loadingIndicator as ordinary arguments rather than being turned into flags.
     */
    public LoadingIndicatorContent(float sizeDp, Modifier modifier, float strokeWidth,
                    long color, long trackColor, int changed2, int changed,
                    float widthPx, int i2) {
        this.sizeDp = sizeDp;
        this.modifier = modifier;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.trackColor = trackColor;
        this.changed2 = changed2;
        this.changed = changed;
        this.widthPx = widthPx;
    }

    @Override
    public final Object invoke(Object divider, Object changed1) {
        Composer composer = (Composer) divider;
        ((Integer) changed1).intValue();
        // The flag word is derived from a fixed constant, so it depends on no stored field and not
        // on the unboxed second argument.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1769905);
        BaseResult.loadingIndicator(sizeDp, modifier, strokeWidth, color, trackColor, changed2, changed, widthPx, composer, i);
        return Unit.INSTANCE;
    }
}
