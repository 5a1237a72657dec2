/*
 * Replays CursorComposables.renderSubagentResult with a stored theme, an r_2 value and a color,
 * taking the Composer from invoke's first argument. variant is stored and switched on, but the
 * three branches (0, 1 and every other value) make the identical call with identical flags. As a
 * result, variant does not change what is rendered.
 */
package com.cylaria.ui.features.chat.components.style.cursor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.ui.r_2;

import callbacks.BinaryFunction;

import com.cylaria.data.model.ChatMessage2;

import kotlin.Unit;

public final class CursorPositionLambda implements BinaryFunction {
    public final int variant;
    public final ChatMessage2 theme;
    public final r_2 modifier;
    public final long cursorColor;
    public final int changedFlags;

    /**
     * variant comes last in the constructor but is the first field assigned. Any int is accepted.
     */
    public CursorPositionLambda(
            ChatMessage2 theme,
            r_2 modifier,
            long cursorColor,
            int changedFlags,
            int variant) {
        this.variant = variant;
        this.theme = theme;
        this.modifier = modifier;
        this.cursorColor = cursorColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        switch (variant) {
            case 0: {
                Composer composer1 = (Composer) composer;
                ((Integer) flags).getClass();
                // Each branch sets bit 1 of changedFlags before calling d_2.T, so a stored 0 is
                // passed to it as 1.
                int i = d_2.T(this.changedFlags | 1);
                CursorComposables.renderSubagentResult(theme, modifier, cursorColor, composer1, i);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer1 = (Composer) composer;
                ((Integer) flags).getClass();
                int i = d_2.T(this.changedFlags | 1);
                CursorComposables.renderSubagentResult(theme, modifier, cursorColor, composer1, i);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer1 = (Composer) composer;
                ((Integer) flags).getClass();
                int i = d_2.T(this.changedFlags | 1);
                CursorComposables.renderSubagentResult(theme, modifier, cursorColor, composer1, i);
                return Unit.INSTANCE;
            }
        }
    }
}
