/*
 * Stores the text, modifier, colour and flags of one dimension label so invoke can call
 * MarkdownText.renderDimension again. Both switch branches make the same call, so caseIndex does
 * not change the result. The flags are changedFlags with the low bit set, run through
 * updateChangedFlags, and p2 is only checked to be an Integer.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;

import kotlin.Unit;

public final class DimensionLambda implements BinaryFunction {
    public final int caseIndex;
    public final String text;
    public final Modifier modifier;
    public final long color;
    public final int changedFlags;

    public DimensionLambda(String text, Modifier modifier, long color, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // renderDimension takes its arguments in the order flags, colour, composer,
                // modifier, text, not in field order.
                MarkdownText.renderDimension(i, this.color, composer, this.modifier, this.text);
                break;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                MarkdownText.renderDimension(i2, this.color, composer, this.modifier, this.text);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
