/*
 * Function object that, on each invoke, passes its captured text, two colors and visibility flag
 * to la_2.a together with the supplied composer, then returns Unit.
 */
package com.cylaria.ui.common.displays;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.support.la_2;

import kotlin.Unit;

import callbacks.BinaryFunction;

/* Composable */
public final class FpsDisplayContent implements BinaryFunction {
    public final String text;
    /**
     * Both colors are kept as long values, the packed form of a Compose Color, and reach la_2.a
     * unconverted.
     */
    public final long textColor;
    public final long backgroundColor;
    public final boolean visible;

    public FpsDisplayContent(String text, long textColor, long backgroundColor, boolean visible, int changed) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.visible = visible;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        // The flags always come from updateChangedFlags applied to a fixed 385, whatever intObj holds.
        int changed = RecomposeScopeImplKt.updateChangedFlags(385);

        la_2.a(text, textColor, backgroundColor,
                visible, composer, changed);
        return Unit.INSTANCE;
    }
}
