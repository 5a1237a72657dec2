/*
 * Replays a CursorComposables.renderMessageByRole call with eight colors, two booleans, two
 * callbacks and four int fields. The stored values appear in the same order in the constructor and
 * in the call, so a new field must go in at the matching position in both. invoke takes the
 * Composer from its first argument, requires the second to be an Integer, and returns Unit.
 */
package com.cylaria.ui.features.chat.components.style.cursor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.model.ChatMessage2;

import kotlin.Unit;

public final class CursorOverlayLambda implements BinaryFunction {
    public final ChatMessage2 theme;
    public final long backgroundColor;
    public final long contentColor;
    public final long borderColor;
    public final long shadowColor;
    public final long leadingColor;
    public final long trailingColor;
    public final long highlightColor;
    public final long dimColor;
    public final boolean isVisible;
    public final UnaryFunction onDismiss;
    /**
     * Unlike the flag words after it, changedFlags is one of the ordinary arguments. It reaches
     * renderMessageByRole unchanged, between onDismiss and isEnabled.
     */
    public final int changedFlags;
    public final boolean isEnabled;
    public final UnaryFunction onSelect;
    public final int changedFlags1;
    public final int changedFlags2;
    /**
     * extraFlags is the last value of the call and comes after the Composer and the two words
     * derived in invoke.
     */
    public final int extraFlags;

    public CursorOverlayLambda(
            ChatMessage2 theme,
            long backgroundColor,
            long contentColor,
            long borderColor,
            long shadowColor,
            long leadingColor,
            long trailingColor,
            long highlightColor,
            long dimColor,
            boolean isVisible,
            UnaryFunction onDismiss,
            int changedFlags,
            boolean isEnabled,
            UnaryFunction onSelect,
            int changedFlags1,
            int changedFlags2,
            int extraFlags) {
        this.theme = theme;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
        this.leadingColor = leadingColor;
        this.trailingColor = trailingColor;
        this.highlightColor = highlightColor;
        this.dimColor = dimColor;
        this.isVisible = isVisible;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.isEnabled = isEnabled;
        this.onSelect = onSelect;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer composer1 = (Composer) composer;
        ((Integer) flags).getClass();
        // Here changedFlags1 is the word that gets bit 1, so 2 becomes 3. changedFlags2 goes
        // through d_2.T without that bit, and extraFlags is forwarded as stored.
        int i = d_2.T(this.changedFlags1 | 1);
        int i1 = d_2.T(this.changedFlags2);
        CursorComposables.renderMessageByRole(
                theme,
                backgroundColor,
                contentColor,
                borderColor,
                shadowColor,
                leadingColor,
                trailingColor,
                highlightColor,
                dimColor,
                isVisible,
                onDismiss,
                changedFlags,
                isEnabled,
                onSelect,
                composer1,
                i,
                i1,
                this.extraFlags);
        return Unit.INSTANCE;
    }
}
