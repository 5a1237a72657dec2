/*
 * Callback that hands the asset URL of a captured MnnModel to a one-argument callback and returns
 * Unit, discarding whatever the callback returns.
 */
package com.cylaria.ui.features.settings.screens;

import com.cylaria.data.mnn.MnnModel;
import kotlin.Unit;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

public final class InvokeWithStringAction implements NullaryFunction {
    public final int kind;
    public final UnaryFunction callback;
    public final MnnModel entry;

    public InvokeWithStringAction(UnaryFunction callback, MnnModel entry, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // All three branches do the same work, so the kind value has no effect on behaviour.
        switch (kind) {
                case 0:
                {
                    // The URL is read from the entry when invoke runs, not when the action is
                    // built, so the callback sees the field's value at call time.
                    String assetUrl = this.entry.assetUrl;
                    this.callback.invoke(assetUrl);
                    break;
                }
                case 1:
                {
                    String assetUrl = this.entry.assetUrl;
                    this.callback.invoke(assetUrl);
                    break;
                }
                default:
                {
                    String assetUrl = this.entry.assetUrl;
                    this.callback.invoke(assetUrl);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
