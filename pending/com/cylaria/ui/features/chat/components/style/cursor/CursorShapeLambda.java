/*
 * Replays CursorComposables.renderAttachment with a stored shape, background and cursor colors and
 * a content callback. The callback is forwarded, not called. invoke takes the Composer from its
 * first argument and returns Unit.
 */
package com.cylaria.ui.features.chat.components.style.cursor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import kotlin.Unit;

public final class CursorShapeLambda implements BinaryFunction {
    public final AttachmentData shape;
    public final long backgroundColor;
    public final long cursorColor;
    public final UnaryFunction content;
    public final int changedFlags;

    public CursorShapeLambda(
            AttachmentData shape,
            long backgroundColor,
            long cursorColor,
            UnaryFunction content,
            int changedFlags) {
        this.shape = shape;
        this.backgroundColor = backgroundColor;
        this.cursorColor = cursorColor;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer composer1 = (Composer) composer;
        ((Integer) flags).getClass();
        // The single flag word gets bit 1 set before d_2.T, so a stored 2 is passed as 3.
        int i = d_2.T(this.changedFlags | 1);
        CursorComposables.renderAttachment(shape, backgroundColor, cursorColor, content, composer1, i);
        return Unit.INSTANCE;
    }
}
