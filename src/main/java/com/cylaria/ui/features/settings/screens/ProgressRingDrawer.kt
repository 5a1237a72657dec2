/*
 * Turns each segment's integer count into a sweep angle from its share of total and draws it as a
 * filled wedge. Wedges are laid end to end clockwise inside the largest square that fits, centred
 * on the canvas. Implementing (DrawScope) -> Unit lets an instance be passed directly as a draw
 * block.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws [segments] as pie slices of a centered circle, starting at the top,
 * each slice sized by its share of [total].
 */
class ProgressRingDrawer(
    val segments: List<kotlin.Pair<Any?, Int>>,
    val total: Float,
    val colors: List<Color>
) : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        val diameter = canvas.size.minDimension
        // For a 300 by 200 canvas the diameter is 200 and topLeft is (50, 0), so the square is
        // centred horizontally.
        val topLeft = Offset((canvas.size.width - diameter) / 2F, (canvas.size.height - diameter) / 2F)
        val size = Size(diameter, diameter)
        // Compose measures angles clockwise from three o'clock, so -90 starts the first wedge at
        // the top.
        var startAngle = -90f
        segments.forEachIndexed { index, pair ->
            val (_, tokens) = pair
            // Int divided by Float gives float division; 25 tokens of a total of 100 give a 90
            // degree sweep.
            val sweep = 360f * (tokens / total)
            if (sweep > 0f) {
                // Colours cycle by index, so colors must not be empty; a skipped segment still
                // uses up its colour slot.
                canvas.drawArc(
                    colors[index % colors.size],
                    startAngle,
                    sweep,
                    true,
                    topLeft,
                    size
                )
                // Only drawn wedges advance the start angle, so zero-sized segments leave no gap.
                startAngle += sweep
            }
        }
    }
}
