package com.cylaria.ui.main.components;

import callbacks.NullaryFunction;

import colors.Color2;

/** Supplies the default color held by {@link ColorDefaults}. */
public final class DefaultColorSupplier implements NullaryFunction {

    public static final DefaultColorSupplier instance =
            new DefaultColorSupplier();

    /**
     * Returns a new Color2 wrapping Color2.DEFAULT on each call. The static instance is the one
     * shared supplier.
     */
    @Override
    public final Object invoke() {
        long color = Color2.DEFAULT;
        return new Color2(color);
    }
}
