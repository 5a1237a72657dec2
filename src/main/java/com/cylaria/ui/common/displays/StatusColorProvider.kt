package com.cylaria.ui.common.displays

import androidx.compose.runtime.MutableState as f1_2
import androidx.compose.ui.graphics.Color as w_2

/* Green from 55 fps, orange from 30 fps, red below. */
class StatusColorProvider(val fpsState: f1_2<Int>) : () -> w_2 {

    /**
     * fpsState is read on every call, so the color follows the latest published rate. The bounds
     * 55 and 30 are inclusive.
     */
    override fun invoke(): w_2 {
        val color: w_2
        if (fpsState.value >= 55)
            color = w_2(0xFF4CAF50L)
        else if (fpsState.value >= 30)
            color = w_2(0xFFFF9800L)
        else
            color = w_2(0xFFE53935L)
        return color
    }
}
