package com.cylaria.ui.main.components

import androidx.compose.ui.graphics.Color

/** Supplies the default color held by {@link ColorDefaults}. */
class DefaultColorSupplier : () -> Color {

    /**
     * Returns the unspecified color on each call. The static instance is the one shared supplier.
     */
    override fun invoke(): Color {
        return Color.Unspecified
    }

    companion object {
        @JvmField
        val instance = DefaultColorSupplier()
    }
}
