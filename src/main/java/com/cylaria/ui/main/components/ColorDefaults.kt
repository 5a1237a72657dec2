package com.cylaria.ui.main.components;

import androidx.compose.runtime.a0_2;

/** Shared holder whose default value comes from {@link DefaultColorSupplier}. */
public abstract class ColorDefaults {

    public static final a0_2 defaultColorLocal =
            new a0_2(DefaultColorSupplier.instance);

    /**
     * Always returns the same static instance, so every caller shares one holder.
     */
    public static final a0_2 getDefaultColorLocal() {
        return defaultColorLocal;
    }
}
