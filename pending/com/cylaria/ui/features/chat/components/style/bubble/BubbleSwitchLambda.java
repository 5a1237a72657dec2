/*
 * One class serves two composables, chosen by variant. A variant of 0 replays
 * MessageBubbleKt.UserMessageBubble, and any other value replays
 * CursorComposables.renderAiMessage. Both use the same theme, two colors and isMine. Both branches
 * derive their flags the same way and return Unit.
 */
package com.cylaria.ui.features.chat.components.style.bubble;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;

import com.cylaria.data.model.ChatMessage2;
import com.cylaria.ui.features.chat.components.style.cursor.CursorComposables;

import kotlin.Unit;

public final class BubbleSwitchLambda implements BinaryFunction {
    public final int variant;
    public final ChatMessage2 theme;
    public final long backgroundColor;
    public final long contentColor;
    public final boolean isMine;
    public final int changedFlags;

    /**
     * variant is the last constructor parameter even though it is the first field assigned, so
     * callers pass it after changedFlags.
     */
    public BubbleSwitchLambda(ChatMessage2 theme, long backgroundColor, long contentColor, boolean isMine, int changedFlags, int variant) {
        this.variant = variant;
        this.theme = theme;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.isMine = isMine;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        switch (variant) {
            case 0: {
                Composer composer1 = (Composer) composer;
                ((Integer) flags).getClass();
                int i = d_2.T(this.changedFlags | 1);
                MessageBubbleKt.UserMessageBubble(theme, this.backgroundColor, contentColor, isMine, composer1, i);
                return Unit.INSTANCE;
            }
            // Every variant other than 0, negatives included, takes this branch. For example,
            // variant 1 and variant 5 both render through renderAiMessage.
            default: {
                Composer composer1 = (Composer) composer;
                ((Integer) flags).getClass();
                int i = d_2.T(this.changedFlags | 1);
                CursorComposables.renderAiMessage(theme, this.backgroundColor, contentColor, isMine, composer1, i);
                return Unit.INSTANCE;
            }
        }
    }
}
