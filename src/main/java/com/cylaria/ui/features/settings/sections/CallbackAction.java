/*
 * When invoked for any variant, passes the stored ApiKeyEntry to the stored callback and returns
 * Unit.
 */
package com.cylaria.ui.features.settings.sections;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.model.ApiKeyEntry;

import kotlin.Unit;

public final class CallbackAction implements NullaryFunction {
    public final UnaryFunction callback;
    public final ApiKeyEntry entry;
    /**
     * Both switch branches make the same call, so the value of variant does not change the
     * outcome.
     */
    public final int variant;

    public CallbackAction(UnaryFunction callback, ApiKeyEntry entry, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
        }
    }
}
