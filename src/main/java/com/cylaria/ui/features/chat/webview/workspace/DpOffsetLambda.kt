/*
 * Turns a fixed x and y into an IntOffset for Compose offset lambdas. Density is ignored and each
 * value is rounded, so 1.6f becomes 2.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class DpOffsetLambda(
    private val x: Float,
    private val y: Float,
) : (Density) -> IntOffset {
    public override fun invoke(density: Density): IntOffset = IntOffset(x.roundToInt(), y.roundToInt())
}
