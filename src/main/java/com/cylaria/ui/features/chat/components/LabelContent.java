/*
 * Replays a LabelRow call with the captured strings, int, color and click callback whenever invoke
 * receives a Composer; the second argument goes unread.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class LabelContent implements BinaryFunction {
    public final String $text;
    public final String $title;
    /**
     * An int despite its name; it is handed to LabelRow in the third slot without change.
     */
    public final int $subtitle;
    public final long $color;
    /**
     * Passed on to LabelRow and never called here.
     */
    public final NullaryFunction $onClick;
    public final int $changed;

    public LabelContent(String text, String title, int subtitle, long color, NullaryFunction onClick, int changed) {
        this.$text = text;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$color = color;
        this.$onClick = onClick;
        // Unlike some of the other classes here, this one stores the flag word and reuses it on
        // each invoke.
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored $changed is ORed with 1 before updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ChatInputComponents.LabelRow(this.$text, this.$title, this.$subtitle, this.$color, this.$onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
