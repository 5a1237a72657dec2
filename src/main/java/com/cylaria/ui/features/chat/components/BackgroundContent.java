/*
 * Replays a BubbleBackground call with the captured Modifier, bubble color and flag word whenever
 * invoke receives a Composer; the second argument is ignored.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import kotlin.Unit;

public final class BackgroundContent implements BinaryFunction {
    public final Modifier $modifier;
    public final long $bubbleColor;
    /**
     * Kept from the constructor and reworked at each invoke, so repeated calls always pass the
     * same value.
     */
    public final int $changed;

    public BackgroundContent(Modifier modifier, long bubbleColor, int changed) {
        this.$modifier = modifier;
        this.$bubbleColor = bubbleColor;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored $changed is ORed with 1 before updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ChatInputComponents.BubbleBackground(this.$modifier, this.$bubbleColor, composer, changed);
        return Unit.INSTANCE;
    }
}
