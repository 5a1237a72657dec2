/*
 * Draws a multi-series line chart into a DrawScope: five horizontal grid lines, then for each
 * series a stroked path plus a dot at every point. Horizontal spacing comes from the number of
 * labels, and vertical position from each value's place between minValue and maxValue, clamped to
 * the plot area. Each series entry is cast to a Pair of a String name and an Iterable of Numbers,
 * so other shapes throw a ClassCastException. Line colours come from GenUiRenderer2.resolveColor
 * by series index and name.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class LineChartCanvas(
    val labels: List<*>,
    val series: List<*>,
    val minValue: Double,
    val maxValue: Double
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val width = drawScope.size.width
        val height = drawScope.size.height
        val padding = 16.0f
        val chartHeight = height - 2 * padding
        val pointCount = labels.size
        // Fewer than 2 labels are treated as 2, so steps is at least 1; with 5 labels and width
        // 336, stepX = (336 - 32) / 4 = 76.
        val steps = (if (pointCount >= 2) pointCount else 2) - 1
        val stepX = (width - 2 * padding) / (if (steps >= 1) steps else 1)
        // Grid lines
        for (line in 0 until 5) {
            val y = line * chartHeight / 4 + padding
            drawScope.drawLine(
                color = Color(0x33888888),
                start = Offset(padding, y),
                end = Offset(width - padding, y),
                strokeWidth = 1.0f,
            )
        }
        // Series
        series.forEachIndexed { index, item ->
            val entry = item as Pair<*, *>
            val name = entry.first
            val values = entry.second as Iterable<*>
            val color = GenUiRenderer2.resolveColor(index, name as String)
            val path = Path()
            values.forEachIndexed { pointIndex, value ->
                val x = pointIndex * stepX + padding
                val range = maxValue - minValue
                // The floor avoids dividing by zero when minValue equals maxValue; a value equal
                // to minValue then maps to the bottom, and anything above it clamps to the top.
                val safeRange = if (range < 1.0E-9) 1.0E-9 else range
                // With min 0, max 100 and value 25, fraction is 0.25, so y = 0.75 * chartHeight +
                // padding; out-of-range values pin to the top or bottom edge.
                val fraction = (((value as Number).toDouble() - minValue) / safeRange).coerceIn(0.0, 1.0).toFloat()
                val y = (1.0f - fraction) * chartHeight + padding
                // The first point starts the subpath and every later point connects to the
                // previous one.
                if (pointIndex == 0) {
                    path.moveTo(x, y)
                } else {
                    path.lineTo(x, y)
                }
            }
            drawScope.drawPath(path, color, style = Stroke(width = 3.0f))
            // Dots
            values.forEachIndexed { pointIndex, value ->
                val x = pointIndex * stepX + padding
                // The same mapping is recomputed here so each dot lands exactly on a path vertex.
                val range = maxValue - minValue
                val safeRange = if (range < 1.0E-9) 1.0E-9 else range
                val fraction = (((value as Number).toDouble() - minValue) / safeRange).coerceIn(0.0, 1.0).toFloat()
                drawScope.drawCircle(
                    color = color,
                    radius = 4.0f,
                    center = Offset(x, (1.0f - fraction) * chartHeight + padding),
                )
            }
        }
    }
}
