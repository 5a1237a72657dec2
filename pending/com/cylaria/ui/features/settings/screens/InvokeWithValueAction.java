package com.cylaria.ui.features.settings.screens;

import com.cylaria.data.model.Tag;
import kotlin.Unit;
import callbacks.a_2;
import callbacks.k_2;

/**
 * Every kind passes the captured Tag to the callback, so the kind has no effect on behaviour.
 */
public final class InvokeWithValueAction implements a_2 {
    public final int kind;
    public final k_2 callback;
    public final Tag entry;

    public InvokeWithValueAction(k_2 callback, Tag entry, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // The callback receives the Tag itself, not a field of it.
        switch (kind) {
                case 0:
                {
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
