package com.cylaria.ui.features.agents.genui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.cos
import kotlin.math.sin

/**
 * Chart drawing for a [androidx.compose.foundation.Canvas].
 *
 * [kind] 0 draws filled area series, 1 a radar chart and any other value
 * a pie or donut chart.
 */
internal class ChartDrawer private constructor(
    private val kind: Int,
    private val values: List<*>,
    private val payload: Any,
    private val maxValue: Double,
) : (DrawScope) -> Unit {
    /** Pie/donut constructor; a [type] of "donut" leaves the centre open. */
    constructor(type: String, values: List<*>, maxValue: Double) : this(
        kind = 2,
        values = values,
        payload = type,
        maxValue = maxValue,
    )

    /** Area or radar constructor; [series] holds (name, values) pairs, one point per label. */
    constructor(labels: List<*>, series: List<*>, maxValue: Double, kind: Int) : this(
        kind = kind,
        values = labels,
        payload = series,
        maxValue = maxValue,
    )

    override fun invoke(receiver: DrawScope) {
        when (kind) {
            0 -> drawArea(receiver)
            1 -> drawRadar(receiver)
            else -> drawDonut(receiver)
        }
    }

    /** One translucent filled area per series, closed down to the baseline. */
    private fun drawArea(se: DrawScope) {
        // Example: 5 labels on a 300px-wide canvas give lastIndex 4 and xStep (300 - 32) / 4 = 67,
        // so points sit at x = 16, 83, … 284.
        val size = se.size
        val pad = 16f
        val plotHeight = size.height - 2 * pad
        // Fewer than two labels still give lastIndex 1, so the closing edge reaches the right
        // padding.
        val lastIndex = maxOf(values.size, 2) - 1
        val xStep = (size.width - 2 * pad) / maxOf(lastIndex, 1)
        (payload as Iterable<*>).forEachIndexed { seriesIndex, item ->
            val pair = item as Pair<*, *>
            val fillColor = GenUiRenderer2.resolveColor(seriesIndex, pair.first as String).copy(alpha = 0.4f)
            val path = Path()
            val baseline = size.height - pad
            // Starting and ending on the baseline makes the fill drop to the bottom instead of
            // cutting across the curve.
            path.moveTo(pad, baseline)
            (pair.second as Iterable<*>).forEachIndexed { index, value ->
                val ratio = ((value as Number).toDouble() / maxValue).coerceIn(0.0, 1.0).toFloat()
                path.lineTo(index * xStep + pad, (1f - ratio) * plotHeight + pad)
            }
            // Closes at the last label's x even when a series has fewer points than labels.
            path.lineTo(lastIndex * xStep + pad, baseline)
            path.close()
            se.drawPath(path, fillColor)
        }
    }

    /** Radar/spider chart with four concentric polygon grid lines. */
    private fun drawRadar(se: DrawScope) {
        val spokes = values.size
        val cx = se.size.width / 2f
        val cy = se.size.height / 2f
        // The 12px inset keeps the outer ring and series strokes inside the canvas.
        val radius = se.size.minDimension / 2f - 12f

        for (step in 1 until 5) {
            val ringPath = Path()
            for (i in 0 until spokes) {
                // Subtracting π/2 puts spoke 0 straight up, with the rest going clockwise.
                val angle = 2.0 * Math.PI * i / spokes - Math.PI / 2
                // Each concentric guide sits at radius*step/4.
                val pr = radius * step / 4
                val x = cos(angle).toFloat() * pr + cx
                val y = pr * sin(angle).toFloat() + cy
                if (i == 0) ringPath.moveTo(x, y) else ringPath.lineTo(x, y)
            }
            ringPath.close()
            se.drawPath(ringPath, Color(0x33888888), style = Stroke(width = 1f))
        }

        for ((seriesIndex, item) in (payload as Iterable<*>).withIndex()) {
            val pair = item as Pair<*, *>
            val color = GenUiRenderer2.resolveColor(seriesIndex, pair.first as String)
            val path = Path()
            for (i in 0 until spokes) {
                val angle = 2.0 * Math.PI * i / spokes - Math.PI / 2
                // A series shorter than the labels draws its missing points at the centre.
                val value = (pair.second as List<*>).getOrNull(i) as Double?
                val pr = ((value ?: 0.0) / maxValue).coerceIn(0.0, 1.0).toFloat() * radius
                val x = cos(angle).toFloat() * pr + cx
                val y = sin(angle).toFloat() * pr + cy
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            // Translucent fill first, then the solid outline on top.
            se.drawPath(path, color.copy(alpha = 0.25f))
            se.drawPath(path, color, style = Stroke(width = 2f))
        }
    }

    /** Pie/donut arcs starting at -90° with sweep
     * proportional to value/maxValue. */
    private fun drawDonut(se: DrawScope) {
        val style = payload
        // Any style other than "donut" draws wedges that meet at the centre.
        val useCenter = style != "donut"
        // A donut strokes a ring a quarter of the smaller side wide, inset by half that width so
        // the ring stays inside the canvas.
        val ring = if (useCenter) 0f else se.size.minDimension / 4f
        var startAngle = -90f
        for ((index, value) in values.withIndex()) {
            // Sweeps are not normalised by the sum; values 1 and 3 with maxValue 4 give 90° and
            // 270°. The circle closes exactly only when maxValue equals the total.
            val sweep = ((value as Number).toDouble() / maxValue * 360.0).toFloat()
            se.drawArc(
                color = GenUiRenderer2.resolveColor(index, null),
                startAngle = startAngle,
                sweepAngle = sweep,
                useCenter = useCenter,
                topLeft = Offset(ring / 2, ring / 2),
                size = Size(se.size.width - ring, se.size.height - ring),
                style = if (useCenter) Fill else Stroke(width = ring),
            )
            // Each arc starts where the previous one ended.
            startAngle += sweep
        }
    }
}
