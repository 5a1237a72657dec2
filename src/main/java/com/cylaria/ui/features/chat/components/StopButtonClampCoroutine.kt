/*
 * Clamps two Compose float states holding the stop button's pixel offsets into 0..maxX and
 * 0..maxY.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableFloatState

/**
 * Keeps the stop button offsets within 0..maxX and 0..maxY.
 */
class StopButtonClampCoroutine(
    private val maxX: Float,
    private val maxY: Float,
    private val stopButtonOffsetXPx: MutableFloatState,
    private val stopButtonOffsetYPx: MutableFloatState
) {
    operator fun invoke() {
        // coerceIn throws when the upper bound is below 0, so maxX and maxY must not be negative.
        // For example, with maxX 100 an offset of 120 becomes 100 and -5 becomes 0.
        stopButtonOffsetXPx.floatValue = stopButtonOffsetXPx.floatValue.coerceIn(
            0f, maxX
        )
        stopButtonOffsetYPx.floatValue = stopButtonOffsetYPx.floatValue.coerceIn(
            0f, maxY
        )
    }
}
