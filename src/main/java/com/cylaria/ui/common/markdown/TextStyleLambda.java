/*
 * Carries one styled text call (text, two long sizes, a FontWeight, a Density and a modifier) so
 * invoke can run MarkdownText.renderStyledText again. Both switch branches make the same call, so
 * caseIndex does not change the output. The flags passed are changedFlags with the low bit set,
 * through updateChangedFlags, and p2 is only checked to be an Integer.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import callbacks.BinaryFunction;

import kotlin.Unit;

public final class TextStyleLambda implements BinaryFunction {
    public final int caseIndex;
    public final String text;
    /**
     * fontSize and lineHeight follow the text, in that order. Swapping them at construction still
     * compiles but swaps them in the call.
     */
    public final long fontSize;
    public final long lineHeight;
    public final FontWeight fontFamily;
    public final androidx.compose.ui.unit.Density textStyle;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * The FontWeight argument is kept in fontFamily and the Density argument in textStyle. They reach
     * renderStyledText in that order, after the two long sizes.
     */
    public TextStyleLambda(String text, long fontSize, long lineHeight, FontWeight fontWeight, androidx.compose.ui.unit.Density density, Modifier composeModifier, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.text = text;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.fontFamily = fontWeight;
        this.textStyle = density;
        this.modifier = composeModifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The composer and the rebuilt flags are the last two arguments.
                MarkdownText.renderStyledText(this.text, this.fontSize, this.lineHeight, this.fontFamily, this.textStyle, this.modifier, composer, i);
                break;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                MarkdownText.renderStyledText(this.text, this.fontSize, this.lineHeight, this.fontFamily, this.textStyle, this.modifier, composer, i2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
