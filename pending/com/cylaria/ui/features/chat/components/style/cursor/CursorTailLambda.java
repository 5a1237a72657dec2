/*
 * Replays CursorComposables.renderUserMessage with a stored theme and two colors, taking the
 * Composer from invoke's first argument.
 */
package com.cylaria.ui.features.chat.components.style.cursor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;

import com.cylaria.data.model.ChatMessage2;

import kotlin.Unit;

public final class CursorTailLambda implements BinaryFunction {
    public final ChatMessage2 theme;
    public final long backgroundColor;
    public final long cursorColor;
    public final int changedFlags;

    public CursorTailLambda(ChatMessage2 theme, long backgroundColor, long cursorColor, int changedFlags) {
        this.theme = theme;
        this.backgroundColor = backgroundColor;
        this.cursorColor = cursorColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        // Unboxing throws if the second argument is null or not an Integer. Otherwise its value is
        // discarded.
        Composer composer1 = (Composer) composer;
        ((Integer) flags).intValue();
        // Bit 1 is set before d_2.T, so a stored 4 is passed as 5.
        int i = d_2.T(this.changedFlags | 1);
        CursorComposables.renderUserMessage(theme, backgroundColor, cursorColor, composer1, i);
        return Unit.INSTANCE;
    }
}
