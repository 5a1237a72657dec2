/*
 * Paints the memory graph on a Compose canvas in three layers: the box-selection rectangle, then
 * edges, then nodes with their labels. World positions come from the shared node-position map and
 * are turned into screen points by multiplying by zoom and adding the pan offset. Each edge and
 * node is culled against the canvas using the zoomed node radius. Selection, highlight and pin
 * sets only change colours and add rings. The object is passed straight to Canvas as its onDraw
 * lambda.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.max
import graph.MemoryGraph

class GraphCanvasDrawer(
    val graph: MemoryGraph,
    val zoom: MutableState<Float>,
    val selectionRect: MutableState<Rect?>,
    val colors: ColorScheme,
    val selectedEdgeId: Long?,
    val nodePositions: MutableState<Map<String, Offset>>,
    val panOffset: MutableState<Offset>,
    val textMeasurer: TextMeasurer,
    val selectedNodeId: String?,
    val highlightedIds: List<String>,
    val pinnedIds: Set<String>,
    val density: Float,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val canvasWidth = drawScope.size.width
        val canvasHeight = drawScope.size.height
        // Node radius in pixels grows with the zoom level.
        val nodeRadius = zoom.value * 50.0f
        // The rectangle is drawn in screen coordinates without the zoom or pan transform, beneath
        // everything else: a translucent fill plus a 6 px outline.
        val rect = selectionRect.value
        if (rect != null) {
            val top = rect.top
            val left = rect.left
            drawScope.drawRect(
                color = colors.primary.copy(alpha = 0.3f),
                topLeft = Offset(left, top),
                size = Size(rect.width, rect.height),
            )
            drawScope.drawRect(
                color = colors.primary,
                topLeft = Offset(left, top),
                size = Size(rect.width, rect.height),
                style = Stroke(width = 6.0f),
            )
        }
        // Edges come before nodes so node circles cover the line ends; edges whose endpoints have
        // no position are skipped.
        for (edge in graph.edges) {
            val sourcePosition = nodePositions.value[edge.sourceId]
            val targetPosition = nodePositions.value[edge.targetId]
            if (sourcePosition != null && targetPosition != null) {
                // With world (100, 50), zoom 2 and pan (10, 20), the screen point is (210, 120).
                val start = sourcePosition * zoom.value + panOffset.value
                val end = targetPosition * zoom.value + panOffset.value
                // An edge is drawn if either endpoint's circle box touches the canvas, so a long
                // edge crossing the screen with both ends off-screen is skipped.
                val startVisible = 0.0f < start.x + nodeRadius && canvasWidth > start.x - nodeRadius &&
                    0.0f < start.y + nodeRadius && canvasHeight > start.y - nodeRadius
                if (startVisible ||
                    (0.0f < end.x + nodeRadius && canvasWidth > end.x - nodeRadius &&
                        0.0f < end.y + nodeRadius && canvasHeight > end.y - nodeRadius)
                ) {
                    val delta = end - start
                    var length = delta.getDistance()
                    // Clamping avoids dividing by zero when two nodes coincide; the direction is
                    // then zero and the line collapses to a point.
                    if (length < 1.0f) {
                        length = 1.0f
                    }
                    val direction = delta / length
                    // Lines stop at the node borders instead of the centers.
                    val lineStart = start + direction * nodeRadius
                    val lineEnd = end - direction * nodeRadius
                    // Weight 0.2 gives 0.6, raised to 1; weight 2 gives 6; weight 5 gives 15,
                    // capped at 12.
                    val strokeWidth = (edge.weight * 3.0f).coerceIn(1.0f, 12.0f)
                    if (edge.isDashed) {
                        // Only the edge whose id equals the selected id turns to the error colour,
                        // and a null selection marks none.
                        val color = if (selectedEdgeId == null || edge.id != selectedEdgeId) colors.outline else colors.error
                        drawScope.drawLine(
                            color = color,
                            start = lineStart,
                            end = lineEnd,
                            strokeWidth = strokeWidth,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10.0f, 10.0f), 0.0f),
                        )
                    } else {
                        drawScope.drawLine(
                            color = if (selectedEdgeId == null || edge.id != selectedEdgeId) colors.outline else colors.error,
                            start = lineStart,
                            end = lineEnd,
                            strokeWidth = strokeWidth,
                        )
                    }
                    val label = edge.label
                    if (label != null) {
                        // The label is measured and drawn only when the midpoint of the trimmed
                        // line lies on the canvas.
                        val middle = (lineStart + lineEnd) / 2.0f
                        if (middle.x >= 0.0f && middle.x < canvasWidth && middle.y >= 0.0f && middle.y < canvasHeight) {
                            val angle = atan2(lineEnd.y - lineStart.y, lineEnd.x - lineStart.x)
                            val layout = textMeasurer.measure(
                                AnnotatedString(label),
                                TextStyle(color = colors.onSurfaceVariant, fontSize = 10.sp),
                            )
                            val textSize = layout.size
                            // Labels on rightward edges sit above the line.
                            val offsetY = if (angle > -PI / 2 && angle < PI / 2) -textSize.height.toFloat() else 0.0f
                            drawScope.drawText(
                                layout,
                                topLeft = Offset(middle.x - textSize.width / 2, middle.y + offsetY),
                            )
                        }
                    }
                }
            }
        }
        for (node in graph.nodes) {
            val position = nodePositions.value[node.id]
            if (position != null) {
                val center = position * zoom.value + panOffset.value
                if (0.0f < center.x + nodeRadius && canvasWidth > center.x - nodeRadius &&
                    0.0f < center.y + nodeRadius && canvasHeight > center.y - nodeRadius
                ) {
                    // Selection replaces the fill colour. The pin ring sits 10 px outside the
                    // circle, while the highlight ring is stroked on the circle edge over the
                    // fill.
                    val isSelected = node.id == selectedNodeId
                    val isHighlighted = highlightedIds.contains(node.id)
                    val isPinned = pinnedIds.contains(node.id)
                    drawScope.drawCircle(
                        color = if (isSelected) colors.secondary else node.color,
                        radius = nodeRadius,
                        center = center,
                    )
                    if (isPinned) {
                        drawScope.drawCircle(
                            color = colors.tertiary,
                            radius = nodeRadius + 10.0f,
                            center = center,
                            style = Stroke(width = 8.0f),
                        )
                    }
                    if (isHighlighted) {
                        drawScope.drawCircle(
                            color = colors.error,
                            radius = nodeRadius,
                            center = center,
                            style = Stroke(width = 8.0f, cap = StrokeCap.Round),
                        )
                    }
                    val style = TextStyle(color = colors.onSurface, fontSize = 12.sp)
                    // At zoom 1 the radius is 50, so labels wrap within 125 px; the density * 10
                    // floor keeps very small zooms from squeezing text to nothing (30 px at
                    // density 3).
                    val maxLabelWidth = max(2.5f * nodeRadius, density * 10)
                    val layout = textMeasurer.measure(
                        AnnotatedString(node.label),
                        style,
                        constraints = Constraints(maxWidth = maxLabelWidth.toInt()),
                    )
                    val textSize = layout.size
                    drawScope.drawText(
                        layout,
                        topLeft = Offset(center.x - textSize.width / 2, center.y - textSize.height / 2),
                    )
                }
            }
        }
    }
}
