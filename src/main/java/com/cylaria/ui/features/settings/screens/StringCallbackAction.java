/*
 * Defers a call that passes one fixed string to a one-argument callback. Both kind branches do the
 * same thing, so kind does not change the result.
 */
package com.cylaria.ui.features.settings.screens;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class StringCallbackAction implements NullaryFunction {
    public final int kind;
    public final UnaryFunction callback;
    public final String value;

    /**
     * The arguments come as kind, value, callback, which is not the order in which the fields are
     * declared.
     */
    public StringCallbackAction(int kind, String value, UnaryFunction callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
