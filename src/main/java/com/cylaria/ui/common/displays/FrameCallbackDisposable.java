/*
 * Disposal handle for a FrameRateCounter: when Compose disposes the effect, it removes the counter
 * from the calling thread's Choreographer, which ends the counter's self re-posting loop. Removal
 * must run on the thread that posted the callback, since getInstance returns a per-thread
 * Choreographer.
 */
package com.cylaria.ui.common.displays;

import android.view.Choreographer;

import androidx.compose.runtime.DisposableEffectResult;

public final class FrameCallbackDisposable implements DisposableEffectResult {
    public final FrameRateCounter callback;

    public FrameCallbackDisposable(FrameRateCounter callback) {
        this.callback = callback;
    }

    @Override
    public void dispose() {
        Choreographer.getInstance().removeFrameCallback(callback);
    }
}
