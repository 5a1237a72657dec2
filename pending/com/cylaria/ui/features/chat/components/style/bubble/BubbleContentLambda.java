/*
 * Holds the arguments of one MessageBubbleKt.MessageBubbleContent call so that the call can be run
 * again later with a Composer. invoke casts its first argument to Composer and checks that the
 * second is an Integer. It then replays the stored theme, two colors and two booleans and returns
 * Unit.
 */
package com.cylaria.ui.features.chat.components.style.bubble;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;

import com.cylaria.data.model.ChatMessage2;

import kotlin.Unit;

public final class BubbleContentLambda implements BinaryFunction {
    public final ChatMessage2 theme;
    public final long backgroundColor;
    public final long contentColor;
    public final boolean isMine;
    public final boolean isSelected;
    public final int changedFlags;

    public BubbleContentLambda(ChatMessage2 theme, long backgroundColor, long contentColor, boolean isMine, boolean isSelected, int changedFlags) {
        this.theme = theme;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.isMine = isMine;
        this.isSelected = isSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer composer1 = (Composer) composer;
        ((Integer) flags).getClass();
        // Bit 1 is ORed into the stored flags before they go to d_2.T. For example, a stored 6 is
        // passed as 7, and a stored 7 stays 7.
        int i = d_2.T(this.changedFlags | 1);
        MessageBubbleKt.MessageBubbleContent(theme, backgroundColor, contentColor, isMine, isSelected, composer1, i);
        return Unit.INSTANCE;
    }
}
