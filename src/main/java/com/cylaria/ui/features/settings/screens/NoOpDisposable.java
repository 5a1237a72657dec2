/*
 * Disposal result whose dispose does nothing, for effects that need no cleanup.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {

    @Override
    public final void dispose() {
    }
}
