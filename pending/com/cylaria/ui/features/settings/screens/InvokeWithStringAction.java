package com.cylaria.ui.features.settings.screens;

import com.cylaria.data.mnn.MnnModel;
import kotlin.Unit;
import callbacks.a_2;
import callbacks.k_2;

/**
 * Every kind passes entry.assetUrl to the callback, so the kind only tells instances apart.
 */
public final class InvokeWithStringAction implements a_2 {
    public final int kind;
    public final k_2 callback;
    public final MnnModel entry;

    public InvokeWithStringAction(k_2 callback, MnnModel entry, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // A null entry throws NullPointerException before the callback runs.
        switch (kind) {
                case 0:
                {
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
