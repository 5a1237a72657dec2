/*
 * Callback that passes its captured Tag to a one-argument function and returns Unit, dropping the
 * function's own result.
 */
package com.cylaria.ui.features.settings.screens;

import com.cylaria.data.model.Tag;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithValueAction implements Function0<Object> {
    public final int kind;
    public final Function1<Object, Object> callback;
    public final Tag entry;

    public InvokeWithValueAction(Function1<Object, Object> callback, Tag entry, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // Every kind, including values outside 0 to 2, takes an identical branch, so the kind only
        // tells instances apart and never changes what happens.
        switch (kind) {
                case 0:
                {
                    // The captured Tag reference itself is passed, not one of its fields.
                    this.callback.invoke(this.entry);
                    return Unit.INSTANCE;
                }
                case 1:
                {
                    this.callback.invoke(this.entry);
                    return Unit.INSTANCE;
                }
                case 2:
                {
                    this.callback.invoke(this.entry);
                    return Unit.INSTANCE;
                }
                default:
                {
                    this.callback.invoke(this.entry);
                    return Unit.INSTANCE;
                }
        }
    }
}
