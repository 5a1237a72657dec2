/*
 * Draws a stacked bar chart with one column per entry. Each column is split into bottom, middle
 * and top segments, scaled against maxValue into the height left above a 30px strip for date
 * labels. Columns sit in equal slots separated by 4dp gaps, segments stack upward from the strip's
 * edge, and each column gets a grey centered date label from dateFormat below it.
 */
package com.cylaria.ui.features.settings.screens

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import chart.ChartEntry
import java.text.SimpleDateFormat
import java.util.Date

class EntryBarChartDrawer(
    private val entries: List<ChartEntry>,
    private val maxValue: Float,
    private val barColor: Color,
    private val secondBarColor: Color,
    private val thirdBarColor: Color,
    private val dateFormat: SimpleDateFormat,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val count = entries.size
        val width = drawScope.size.width
        // Leaves 30px below the bars for the date labels.
        val availableHeight = drawScope.size.height - 30f
        val spacing = with(drawScope) { 4.dp.toPx() }
        // Each slot is at least 4dp wide; the drawn bar is at most 40dp wide.
        val slotWidth = ((width - (count + 1) * spacing) / count).coerceAtLeast(spacing)
        // For example, a width of 400px at density 1 with 4 entries gives slotWidth (400 - 5 * 4)
        // / 4 = 95 and barWidth 40. Each bar sits at the left of its slot, and index 2 starts at 4
        // + 2 * 99 = 202.
        val barWidth = slotWidth.coerceAtMost(with(drawScope) { 40.dp.toPx() })
        entries.forEachIndexed { index, entry ->
            val left = spacing + index * (slotWidth + spacing)
            // A value equal to maxValue fills availableHeight. For example, a height of 230 leaves
            // 200px, and a bottomValue of 25 out of 100 gives a 50px segment.
            val topBarHeight = (entry.topValue / maxValue) * availableHeight
            val middleBarHeight = (entry.middleValue / maxValue) * availableHeight
            val bottomBarHeight = (entry.bottomValue / maxValue) * availableHeight
            val bottomOfStack = availableHeight
            var currentTop = bottomOfStack
            // A zero-height segment is skipped without moving currentTop, so the next segment
            // rests directly on the one below.
            if (bottomBarHeight > 0) {
                currentTop -= bottomBarHeight
                drawScope.drawRect(
                    color = barColor,
                    topLeft = Offset(left, currentTop),
                    size = Size(barWidth, bottomBarHeight),
                )
            }
            if (middleBarHeight > 0) {
                currentTop -= middleBarHeight
                drawScope.drawRect(
                    color = secondBarColor,
                    topLeft = Offset(left, currentTop),
                    size = Size(barWidth, middleBarHeight),
                )
            }
            if (topBarHeight > 0) {
                // The top segment is drawn last, so currentTop is not moved after it.
                drawScope.drawRect(
                    color = thirdBarColor,
                    topLeft = Offset(left, currentTop - topBarHeight),
                    size = Size(barWidth, topBarHeight),
                )
            }
            val canvas = drawScope.drawContext.canvas.nativeCanvas
            val paint =
                Paint().apply {
                    textSize = drawScope.density * 10f
                    color = android.graphics.Color.GRAY
                    textAlign = Paint.Align.CENTER
                }
            val dateString = dateFormat.format(Date(entry.timestamp))
            // The baseline at availableHeight + 20 keeps the label inside the 30px strip, centered
            // under the bar rather than under the slot.
            canvas.drawText(
                dateString,
                left + barWidth / 2,
                availableHeight + 20f,
                paint,
            )
        }
    }
}
