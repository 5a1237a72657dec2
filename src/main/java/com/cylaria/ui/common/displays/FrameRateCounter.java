/*
 * Measures the frame rate through Choreographer callbacks and keeps its window start, frame tally
 * and latest rate in three MutableStates that other code shares. FrameCallbackDisposable removes
 * the callback to stop the loop.
 */
package com.cylaria.ui.common.displays;

import android.view.Choreographer;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.TimeUnit;

/* Counts frames per second and re-posts itself on every frame. */
public final class FrameRateCounter implements Choreographer.FrameCallback {
    public final MutableState lastFrameTime;
    public final MutableState frameCount;
    public final MutableState fpsState;

    public FrameRateCounter(MutableState lastFrameTime, MutableState frameCount, MutableState fpsState) {
        this.lastFrameTime = lastFrameTime;
        this.frameCount = frameCount;
        this.fpsState = fpsState;
    }

    @Override
    public void doFrame(long currentTimeNanos) {
        // A stored time of 0 means no window has started yet, so the first frame only records its
        // timestamp and adds nothing to the tally.
        if (((Number) lastFrameTime.getValue()).longValue() == 0L) {
            lastFrameTime.setValue(currentTimeNanos);
        } else {
            long diff = currentTimeNanos - ((Number) lastFrameTime.getValue()).longValue();
            frameCount.setValue(((Number) frameCount.getValue()).intValue() + 1);

            if (diff >= TimeUnit.SECONDS.toNanos(1)) {
                // An int times a long is computed as a long, so this cannot overflow, and the
                // division truncates; for example, 61 frames over 1,020,000,000 ns gives 59.
                int fps = (int) (((Number) frameCount.getValue()).intValue() * TimeUnit.SECONDS.toNanos(1) / diff);
                fpsState.setValue(fps);
                frameCount.setValue(0);
                lastFrameTime.setValue(currentTimeNanos);
            }
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
