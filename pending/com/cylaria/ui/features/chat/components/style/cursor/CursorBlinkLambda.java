/*
 * Replays a CursorComposables.renderSummaryMessage call with a stored theme, two colors, a
 * no-argument callback, a visibility flag and a content callback. invoke supplies the Composer
 * from its first argument and returns Unit. The two callbacks are only forwarded and are not run
 * here.
 */
package com.cylaria.ui.features.chat.components.style.cursor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.model.ChatMessage2;

import kotlin.Unit;

public final class CursorBlinkLambda implements BinaryFunction {
    public final ChatMessage2 theme;
    public final long backgroundColor;
    public final long cursorColor;
    public final NullaryFunction onBlink;
    public final boolean isVisible;
    public final UnaryFunction content;
    public final int changedFlags;
    public final int changedFlags1;

    public CursorBlinkLambda(
            ChatMessage2 theme,
            long backgroundColor,
            long cursorColor,
            NullaryFunction onBlink,
            boolean isVisible,
            UnaryFunction content,
            int changedFlags,
            int changedFlags1) {
        this.theme = theme;
        this.backgroundColor = backgroundColor;
        this.cursorColor = cursorColor;
        this.onBlink = onBlink;
        this.isVisible = isVisible;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer composer1 = (Composer) composer;
        ((Integer) flags).getClass();
        // changedFlags gains bit 1 and then passes through d_2.T, so a stored 8 is passed as 9.
        // changedFlags1 is forwarded as stored in the last argument slot.
        int i = d_2.T(this.changedFlags | 1);
        CursorComposables.renderSummaryMessage(theme, backgroundColor, this.cursorColor, onBlink, isVisible, content, composer1, i, this.changedFlags1);
        return Unit.INSTANCE;
    }
}
