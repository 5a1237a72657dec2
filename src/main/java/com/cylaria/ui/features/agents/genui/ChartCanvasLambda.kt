/*
 * Draws a scatter chart inside margins of 24 left and right and 16 top and bottom. It first draws
 * a grid of five vertical and five horizontal lines, then a radius-5 dot for each point of each
 * series, colored for that series by GenUiRenderer2.seriesColor.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws a 5x5 grid and one dot per point of each series, scaled into the given ranges. */
internal class ChartCanvasLambda(
    private val series: ArrayList<Any?>,
    private val minX: Double,
    private val maxX: Double,
    private val minY: Double,
    private val maxY: Double,
) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        val drawScope = p1
        val width = drawScope.size.width
        val height = drawScope.size.height
        val two = 2f
        val chartWidth = width - two * 24.0f
        val chartHeight = height - two * 16.0f
        for (index in 0 until 5) {
            val level = index.toFloat()
            val divisions = 4f
            // Grid lines sit at index/4 of the inner size. For a width of 248, chartWidth is 200
            // and the vertical lines fall at 24, 74, 124, 174 and 224.
            val lineX = chartWidth * level / divisions + 24.0f
            val gridColor = Color(864585864)
            val gridPathStart = Offset(lineX, 16.0f)
            val gridPathEnd = Offset(lineX, height - 16.0f)
            val lineY = level * chartHeight / divisions + 16.0f
            drawScope.drawLine(gridColor, gridPathStart, gridPathEnd, 1.0f)
            drawScope.drawLine(
                Color(864585864),
                Offset(24.0f, lineY),
                Offset(width - 24.0f, lineY),
                1.0f
            )
        }
        series.forEachIndexed { seriesIndex, entry ->
            val points = entry as Pair<*, *>
            val strokeColor = GenUiRenderer2.seriesColor(seriesIndex, null)
            for (point in points.second as Iterable<Triple<*, *, *>>) {
                val xValue = (point.first as Number).toDouble()
                val normalizedX = ((xValue - minX) / (maxX - minX)).coerceIn(0.0, 1.0).toFloat()
                val yValue = (point.second as Number).toDouble()
                // Values are clamped to 0..1 and y is flipped, so with minY 0 and maxY 10 a y of
                // 10 lands at the top margin, 16.
                val normalizedY = ((yValue - minY) / (maxY - minY)).coerceIn(0.0, 1.0).toFloat()
                drawScope.drawCircle(
                    strokeColor,
                    5.0f,
                    Offset(chartWidth * normalizedX + 24.0f, (1.0f - normalizedY) * chartHeight + 16.0f)
                )
            }
        }
    }
}
