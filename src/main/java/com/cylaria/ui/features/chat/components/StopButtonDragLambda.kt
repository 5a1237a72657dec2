/*
 * Lets the stop button be dragged while keeping its pixel offsets inside a fixed box.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.core2.MathAndNavUtils

/**
 * 停止按钮拖拽手势回调。
 * 拖拽时：累加偏移量并限制在 [0, maxX] / [0, maxY] 范围内。
 */
class StopButtonDragLambda(
    private val maxX: Float,
    private val maxY: Float,
    private val stopButtonOffsetXPx: MutableFloatState,
    private val stopButtonOffsetYPx: MutableFloatState
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Each drag event is consumed, so parent gestures such as scrolling do not also react to
        // it.
        scope.detectDragGestures { change, dragAmount ->
            change.consume()
            // Each axis is clamped on its own: with maxX 300 and an offset of 280, a drag of +50
            // gives 300, not 330.
            stopButtonOffsetXPx.floatValue = MathAndNavUtils.coerceInFloat(
                stopButtonOffsetXPx.floatValue + dragAmount.x, 0f, maxX
            )
            stopButtonOffsetYPx.floatValue = MathAndNavUtils.coerceInFloat(
                stopButtonOffsetYPx.floatValue + dragAmount.y, 0f, maxY
            )
        }
    }
}
