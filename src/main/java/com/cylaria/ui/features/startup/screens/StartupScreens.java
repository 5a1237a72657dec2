/*
 * Declares a static composition local for StartupViewModel with no usable default.
 */
package com.cylaria.ui.features.startup.screens;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class StartupScreens {
    /**
     * Reading it where no provider supplies a value throws IllegalStateException instead of
     * returning null.
     */
    public static final ProvidableCompositionLocal<StartupViewModel> state = CompositionLocalKt.staticCompositionLocalOf(() -> {
        throw new IllegalStateException("LocalPluginLoadingState not provided");
    });

    public static final ProvidableCompositionLocal<StartupViewModel> getState() {
        return state;
    }
}
