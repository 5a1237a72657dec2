package com.cylaria.ui.main.components

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Shared holder whose default value comes from {@link DefaultColorSupplier}. */
object ColorDefaults {

    @JvmField
    val defaultColorLocal: ProvidableCompositionLocal<Color> =
            staticCompositionLocalOf(DefaultColorSupplier.instance)

    /**
     * Always returns the same static instance, so every caller shares one holder.
     */
    @JvmStatic
    fun getDefaultColorLocal(): ProvidableCompositionLocal<Color> {
        return defaultColorLocal
    }
}

/** The app's background color as the shell provides it to the screens. */
val LocalAppBackgroundColor: ProvidableCompositionLocal<Color> = ColorDefaults.defaultColorLocal
