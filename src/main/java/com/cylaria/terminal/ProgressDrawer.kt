/*
 * One function object has two behaviors, chosen by mode: mode 0 returns a copy of a terminal
 * session with fontSize set to progress, and any other mode draws a circular progress ring into a
 * DrawScope and returns Unit. Each branch casts obj to the type it expects.
 */
package com.cylaria.terminal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import terminal.data.TerminalSessionData

class ProgressDrawer(private val mode: Int, private val progress: Float) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (mode) {
            0 -> {
                return (obj as TerminalSessionData).copy(fontSize = progress)
            }
            else -> {
                val drawScope = obj as DrawScope
                // The full track is drawn first so the progress arc paints over it; the 8-pixel
                // inset with a 16-pixel stroke makes the ring's outer edge reach exactly to the
                // bounds.
                drawScope.drawArc(
                    color = Color(864585864),
                    startAngle = -90.0f,
                    sweepAngle = 360.0f,
                    useCenter = false,
                    topLeft = Offset(8.0f, 8.0f),
                    size = Size(drawScope.size.width - 16.0f, drawScope.size.height - 16.0f),
                    style = Stroke(width = 16.0f)
                )
                // The sweep runs clockwise from the top, so progress 0.25 gives 90 degrees, ending
                // at three o'clock.
                drawScope.drawArc(
                    color = GenUiRenderer2.resolveColor(0, null),
                    startAngle = -90.0f,
                    sweepAngle = progress * 360.0f,
                    useCenter = false,
                    topLeft = Offset(8.0f, 8.0f),
                    size = Size(drawScope.size.width - 16.0f, drawScope.size.height - 16.0f),
                    style = Stroke(width = 16.0f)
                )
                return Unit
            }
        }
    }
}
