/*
 * Stores the ten values and three flag words of a MessageBubbleKt.MessageBubbleByRole call and
 * replays them when invoked with a Composer. Every field is final and set once by the constructor,
 * so each invoke repeats the same call and only the Composer changes.
 */
package com.cylaria.ui.features.chat.components.style.bubble;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;

import com.cylaria.data.model.ChatMessage2;

import kotlin.Unit;

public final class BubbleDetailsLambda implements BinaryFunction {
    public final ChatMessage2 theme;
    public final long backgroundColor;
    public final long contentColor;
    public final long borderColor;
    public final long shadowColor;
    public final long leadingColor;
    public final long trailingColor;
    public final boolean isCompact;
    public final int cornerRadius;
    public final boolean isHighlighted;
    /**
     * The three flag words are kept apart because invoke handles each one differently.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    public BubbleDetailsLambda(
            ChatMessage2 theme,
            long backgroundColor,
            long contentColor,
            long borderColor,
            long shadowColor,
            long leadingColor,
            long trailingColor,
            boolean isCompact,
            int cornerRadius,
            boolean isHighlighted,
            int changedFlags,
            int changedFlags1,
            int changedFlags2) {
        this.theme = theme;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
        this.leadingColor = leadingColor;
        this.trailingColor = trailingColor;
        this.isCompact = isCompact;
        this.cornerRadius = cornerRadius;
        this.isHighlighted = isHighlighted;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer composer1 = (Composer) composer;
        ((Integer) flags).getClass();
        // The first flag word gets bit 1 set before d_2.T, so a stored 0x10 becomes 0x11. The
        // second goes through d_2.T without that bit, and the third is passed as stored. All three
        // follow the Composer, in this order, at the end of the call.
        int i = d_2.T(this.changedFlags | 1);
        int i1 = d_2.T(this.changedFlags1);
        MessageBubbleKt.MessageBubbleByRole(theme, backgroundColor, this.contentColor, borderColor, shadowColor, leadingColor, trailingColor, isCompact, cornerRadius, isHighlighted, composer1, i, i1, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
