package com.cylaria.ui.features.agents.genui

import callbacks.UnaryFunction
import drawing.DrawingScope
import geometry.Sizes
import graphics.ColorFactory
import support.Offsets

/** Draws a 5x5 grid and one dot per point of each series, scaled into the given ranges. */
internal class ChartCanvasLambda(
    private val series: ArrayList<Any?>,
    private val minX: Double,
    private val maxX: Double,
    private val minY: Double,
    private val maxY: Double,
) : UnaryFunction {
    override fun invoke(p1: Any?): Any {
        val drawScope = p1 as DrawingScope
        val width = Sizes.width(drawScope.size())
        val height = Sizes.height(drawScope.size())
        val two = 2f
        // Margins are 24 left and right and 16 top and bottom. E.g. width 300 gives chartWidth
        // 252.
        val chartWidth = width - two * 24.0f
        val chartHeight = height - two * 16.0f
        for (index in 0 until 5) {
            val level = index.toFloat()
            val divisions = 4f
            // Five lines at 0, 1/4 … 4/4 of the chart area. For width 300, index 4 gives 252 + 24
            // = 276 = width - 24.
            val lineX = chartWidth * level / divisions + 24.0f
            val gridColor = ColorFactory.fromArgb(864585864)
            val gridPathStart = Offsets.of(lineX, 16.0f)
            val gridPathEnd = Offsets.of(lineX, height - 16.0f)
            val lineY = level * chartHeight / divisions + 16.0f
            DrawingScope.drawLine(drawScope, gridColor, gridPathStart, gridPathEnd, 1.0f, 0, null, 496)
            DrawingScope.drawLine(
                drawScope,
                ColorFactory.fromArgb(864585864),
                Offsets.of(24.0f, lineY),
                Offsets.of(width - 24.0f, lineY),
                1.0f,
                0,
                null,
                496
            )
        }
        series.forEachIndexed { seriesIndex, entry ->
            val points = entry as kotlin.l_2
            val strokeColor = GenUiRenderer2.seriesColor(seriesIndex, null)
            for (point in points.b as Iterable<kotlin.r_2>) {
                val xValue = (point.a as Number).toDouble()
                // Values outside [minX, maxX] are clamped, so stray points sit on the edge instead
                // of leaving the chart.
                val normalizedX = ((xValue - minX) / (maxX - minX)).coerceIn(0.0, 1.0).toFloat()
                val yValue = (point.b as Number).toDouble()
                val normalizedY = ((yValue - minY) / (maxY - minY)).coerceIn(0.0, 1.0).toFloat()
                DrawingScope.drawCircle(
                    drawScope,
                    strokeColor,
                    5.0f,
                    Offsets.of(chartWidth * normalizedX + 24.0f, (1.0f - normalizedY) * chartHeight + 16.0f),
                    0.0f,
                    null,
                    0,
                    120
                )
            }
        }
        return Unit
    }
}
