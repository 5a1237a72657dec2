package com.cylaria.ui.features.memory.screens

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import graph.MemoryGraph
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The memory graph canvas's gestures (BoxWithConstraintsContent). Nodes sit at position * zoom + pan
 * on screen with radius zoom * 50, as GraphCanvasDrawer draws them. A tap on a node clicks it, a
 * long press on a node long-clicks it, a tap elsewhere goes to onCanvasClick. In selection mode a
 * drag spans selectionRect (screen pixels) and on release clicks each node inside it; otherwise a
 * drag pans and a pinch zooms about the pinch centre.
 */
class GraphPointerInputHandler(
    val selectionMode: Boolean,
    val selectionRect: MutableState<Rect?>,
    val onNodeClick: (String) -> Unit,
    val nodePositions: MutableState<Map<String, Offset>>,
    val zoom: MutableState<Float>,
    val panOffset: MutableState<Offset>,
    val graph: MemoryGraph,
    val onNodeLongClick: (String) -> Unit,
    val onCanvasClick: (Offset) -> Unit,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) = coroutineScope {
        launch {
            scope.detectTapGestures(
                onLongPress = { point -> nodeAt(point)?.let(onNodeLongClick) },
                onTap = { point ->
                    val node = nodeAt(point)
                    if (node != null) onNodeClick(node) else onCanvasClick(point)
                },
            )
        }
        if (selectionMode) {
            launch {
                var start = Offset.Zero
                scope.detectDragGestures(
                    onDragStart = { point ->
                        start = point
                        selectionRect.value = Rect(point, point)
                    },
                    onDrag = { change, _ ->
                        val end = change.position
                        selectionRect.value = Rect(
                            minOf(start.x, end.x), minOf(start.y, end.y), maxOf(start.x, end.x), maxOf(start.y, end.y),
                        )
                    },
                    onDragEnd = {
                        val rect = selectionRect.value
                        selectionRect.value = null
                        if (rect != null) {
                            for (node in graph.nodes) {
                                val position = nodePositions.value[node.id] ?: continue
                                if (rect.contains(position * zoom.value + panOffset.value)) onNodeClick(node.id)
                            }
                        }
                    },
                    onDragCancel = { selectionRect.value = null },
                )
            }
        } else {
            launch {
                scope.detectTransformGestures { centroid, pan, gestureZoom, _ ->
                    val oldZoom = zoom.value
                    val newZoom = (oldZoom * gestureZoom).coerceIn(0.1f, 5f)
                    // The world point under the pinch centre stays under it.
                    panOffset.value = centroid - (centroid - panOffset.value) * (newZoom / oldZoom) + pan
                    zoom.value = newZoom
                }
            }
        }
        Unit
    }

    /** The topmost node (drawn last) whose circle holds [point], or null. */
    private fun nodeAt(point: Offset): String? {
        val radius = zoom.value * 50.0f
        return graph.nodes.lastOrNull { node ->
            val position = nodePositions.value[node.id]
            position != null && (position * zoom.value + panOffset.value - point).getDistance() <= radius
        }?.id
    }
}
