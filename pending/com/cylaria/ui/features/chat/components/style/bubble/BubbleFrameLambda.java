/*
 * Replays a MessageBubbleKt.AttachmentPreview call with the shape, two colors, ownership flag and
 * content callback given to the constructor. invoke takes the Composer from its first argument,
 * requires the second to be an Integer, and returns Unit.
 */
package com.cylaria.ui.features.chat.components.style.bubble;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import kotlin.Unit;

public final class BubbleFrameLambda implements BinaryFunction {
    public final AttachmentData shape;
    public final long backgroundColor;
    public final long contentColor;
    public final boolean isMine;
    /**
     * content is handed to AttachmentPreview as it is and is not called here.
     */
    public final UnaryFunction content;
    public final int changedFlags;
    public final int changedFlags1;

    public BubbleFrameLambda(
            AttachmentData shape,
            long backgroundColor,
            long contentColor,
            boolean isMine,
            UnaryFunction content,
            int changedFlags,
            int changedFlags1) {
        this.shape = shape;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.isMine = isMine;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer composer1 = (Composer) composer;
        ((Integer) flags).getClass();
        // Only changedFlags goes through d_2.T, with bit 1 forced on, so 4 becomes 5.
        // changedFlags1 reaches AttachmentPreview as stored.
        int i = d_2.T(this.changedFlags | 1);
        MessageBubbleKt.AttachmentPreview(shape, backgroundColor, this.contentColor, isMine, content, composer1, i, this.changedFlags1);
        return Unit.INSTANCE;
    }
}
