/*
 * Replays ChatComposablesKt.ScreenLayout with a DefaultBranchFetcher, an enabled flag, three
 * one-argument callbacks, five no-argument actions and two flag words. invoke takes the Composer
 * from its first argument, requires the second to be an Integer, and returns Unit after the call.
 */
package com.cylaria.ui.features.chat.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import common.DefaultBranchFetcher;

import kotlin.Unit;

public final class ScreenLayoutLambda implements BinaryFunction {
    /**
     * sheetState is the first argument of ScreenLayout and is passed on as the same reference.
     */
    public final DefaultBranchFetcher sheetState;
    public final UnaryFunction onDismiss;
    public final UnaryFunction onValueChange;
    public final boolean isEnabled;
    public final NullaryFunction onAction1;
    public final NullaryFunction onAction2;
    public final NullaryFunction onAction3;
    public final NullaryFunction onAction4;
    public final NullaryFunction onAction5;
    /**
     * content is the last value before the Composer and is not invoked here.
     */
    public final UnaryFunction content;
    public final int changedFlags;
    public final int changedFlags1;

    public ScreenLayoutLambda(
            DefaultBranchFetcher sheetState,
            UnaryFunction onDismiss,
            UnaryFunction onValueChange,
            boolean isEnabled,
            NullaryFunction onAction1,
            NullaryFunction onAction2,
            NullaryFunction onAction3,
            NullaryFunction onAction4,
            NullaryFunction onAction5,
            UnaryFunction content,
            int changedFlags,
            int changedFlags1) {
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
        this.onValueChange = onValueChange;
        this.isEnabled = isEnabled;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.onAction5 = onAction5;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer composer1 = (Composer) composer;
        ((Integer) flags).getClass();
        // Both flag words go through d_2.T, but only changedFlags gets bit 1 first. For example,
        // stored values 0x20 and 0x4 go in as 0x21 and 0x4.
        int i = d_2.T(this.changedFlags | 1);
        int i1 = d_2.T(this.changedFlags1);
        ChatComposablesKt.ScreenLayout(sheetState, onDismiss, onValueChange, isEnabled, onAction1, onAction2, onAction3, onAction4, onAction5, content, composer1, i, i1);
        return Unit.INSTANCE;
    }
}
