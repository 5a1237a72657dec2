package com.cylaria.ui.common.displays;

import androidx.compose.runtime.f1_2;

import y0.m0_2;
import y0.w_2;

/* Green from 55 fps, orange from 30 fps, red below. */
public final class StatusColorProvider implements qi.a_2 {
    public final f1_2 fpsState;

    public StatusColorProvider(f1_2 fpsState) {
        this.fpsState = fpsState;
    }

    /**
     * fpsState is read on every call, so the color follows the latest published rate. The bounds
     * 55 and 30 are inclusive.
     */
    @Override
    public Object invoke() {
        long color;
        if (((Number) fpsState.getValue()).intValue() >= 55)
            color = m0_2.d(0xFF4CAF50L);
        else if (((Number) fpsState.getValue()).intValue() >= 30)
            color = m0_2.d(0xFFFF9800L);
        else
            color = m0_2.d(0xFFE53935L);
        return new w_2(color);
    }
}
