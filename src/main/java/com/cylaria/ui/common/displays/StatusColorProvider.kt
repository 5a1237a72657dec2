/*
 * Returns a status color from the rate held in a shared MutableState, reading it again on every
 * call.
 */
package com.cylaria.ui.common.displays

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/* Green from 55 fps, orange from 30 fps, red below. */
class StatusColorProvider(val fpsState: MutableState<Int>) : () -> Color {

    override fun invoke(): Color {
        val color: Color
        // The bounds are inclusive: 55 gives green, 54 and 30 give orange, and 29 gives red.
        if (fpsState.value >= 55)
            color = Color(0xFF4CAF50L)
        else if (fpsState.value >= 30)
            color = Color(0xFFFF9800L)
        else
            color = Color(0xFFE53935L)
        return color
    }
}
