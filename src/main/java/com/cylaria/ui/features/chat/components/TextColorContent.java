/*
 * Replays a BorderIndicator call with the captured border color whenever invoke receives a
 * Composer, ignoring the second argument.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import kotlin.Unit;

public final class TextColorContent implements BinaryFunction {
    public final long $borderColor;
    /**
     * Despite its name, this is the flag word: its only use is as the input to updateChangedFlags.
     */
    public final int $fieldRows;

    public TextColorContent(long borderColor, int fieldRows) {
        this.$borderColor = borderColor;
        this.$fieldRows = fieldRows;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored $fieldRows is ORed with 1 before updateChangedFlags, so bit 0 is always set.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$fieldRows | 1);
        ChatInputComponents.BorderIndicator(this.$borderColor, composer, changed);
        return Unit.INSTANCE;
    }
}
