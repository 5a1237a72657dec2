/*
 * Replays ChatComposablesKt.ScreenInput with three strings, a CoroutineScope, an enabled flag and
 * eleven callbacks stored by the constructor. None of the callbacks is run here. Each is handed to
 * ScreenInput in the order it was given to the constructor, and invoke returns Unit.
 */
package com.cylaria.ui.features.chat.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class ScreenInputLambda implements BinaryFunction {
    public final String title;
    public final String subtitle;
    public final String hint;
    public final UnaryFunction onSelect;
    public final UnaryFunction onChange;
    public final UnaryFunction onSubmit;
    public final UnaryFunction onClear;
    public final NullaryFunction onFocus;
    public final UnaryFunction onRetry;
    /**
     * scope is only forwarded to ScreenInput, and this class launches nothing on it.
     */
    public final CoroutineScope scope;
    public final NullaryFunction onDismiss;
    /**
     * isEnabled sits between onDismiss and the four action callbacks, in both the constructor and
     * the call.
     */
    public final boolean isEnabled;
    public final NullaryFunction onAction1;
    public final NullaryFunction onAction2;
    public final NullaryFunction onAction3;
    public final NullaryFunction onAction4;

    public ScreenInputLambda(
            String title,
            String subtitle,
            String hint,
            UnaryFunction onSelect,
            UnaryFunction onChange,
            UnaryFunction onSubmit,
            UnaryFunction onClear,
            NullaryFunction onFocus,
            UnaryFunction onRetry,
            CoroutineScope scope,
            NullaryFunction onDismiss,
            boolean isEnabled,
            NullaryFunction onAction1,
            NullaryFunction onAction2,
            NullaryFunction onAction3,
            NullaryFunction onAction4,
            int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onSubmit = onSubmit;
        this.onClear = onClear;
        this.onFocus = onFocus;
        this.onRetry = onRetry;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.isEnabled = isEnabled;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer composer1 = (Composer) composer;
        ((Integer) flags).getClass();
        // The flag word comes from the constant 1 passed through d_2.T, so every invoke passes the
        // same flags to ScreenInput.
        int i = d_2.T(1);
        ChatComposablesKt.ScreenInput(title, subtitle, hint, onSelect, onChange, onSubmit, onClear, onFocus, onRetry, scope, onDismiss, isEnabled, onAction1, onAction2, onAction3, onAction4, composer1, i);
        return Unit.INSTANCE;
    }
}
