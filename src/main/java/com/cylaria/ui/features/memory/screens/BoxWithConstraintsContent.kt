/*
 * Lays out and renders the memory graph canvas inside a size-constrained box. It reads the canvas
 * size from the box constraints and keys a node-layout coroutine on the node list and that size.
 * It builds a pointer handler and a draw callback that share one set of MutableState holders:
 * zoom, pan offset, node positions and selection rectangle. Gestures write to these holders and
 * the drawer reads them at draw time, so neither object is rebuilt when they change.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextMeasurer
import kotlin.math.max
import graph.MemoryGraph

class BoxWithConstraintsContent(
    val graph: MemoryGraph,
    val selectionMode: Boolean,
    val onNodeClick: (String) -> Unit,
    val onNodeLongClick: (String) -> Unit,
    val onCanvasClick: (Offset) -> Unit,
    val colors: ColorScheme,
    val selectedEdgeId: Long?,
    val textMeasurer: TextMeasurer,
    val selectedNodeId: String?,
    val highlightedIds: List<String>,
    val pinnedIds: Set<String>,
    val density: Float,
    val zoom: MutableState<Float>,
    val panOffset: MutableState<Offset>,
    val nodePositions: MutableState<Map<String, Offset>>,
    val selectionRect: MutableState<Rect?>,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val constraints = scope.constraints
        val canvasWidth = constraints.maxWidth.toFloat()
        val canvasHeight = constraints.maxHeight.toFloat()
        // World-space area currently on screen, padded by half the larger canvas side.
        val visibleWorldRect = remember(zoom.value, panOffset.value, canvasWidth, canvasHeight) {
            // Screen-to-world conversion inverts screen = world * zoom + pan; with pan (100, 0),
            // zoom 2 and an 800x600 canvas, left is -50 and right is 350, and a margin of 800 / 2
            // * 0.5 = 200 widens them to -250 and 550.
            val left = -panOffset.value.x / zoom.value
            val top = -panOffset.value.y / zoom.value
            val right = (canvasWidth - panOffset.value.x) / zoom.value
            val bottom = (canvasHeight - panOffset.value.y) / zoom.value
            val margin = max(canvasWidth, canvasHeight) / zoom.value * 0.5f
            Rect(left - margin, top - margin, right + margin, bottom + margin)
        }
        // The effect restarts, cancelling the previous run, whenever the node list or canvas size
        // changes; the block gets nodePositions so its output lands in the shared state.
        LaunchedEffect(
            graph.nodes,
            canvasWidth,
            canvasHeight,
            NodeLayoutEffect(graph, canvasWidth, canvasHeight, nodePositions),
        )
        // Only these keys rebuild the handler; the state holders are passed as objects, so the
        // handler always sees current values without being recreated.
        val pointerHandler = remember(selectionMode, onNodeClick, graph, onNodeLongClick, onCanvasClick) {
            GraphPointerInputHandler(
                selectionMode,
                selectionRect,
                onNodeClick,
                nodePositions,
                zoom,
                panOffset,
                graph,
                onNodeLongClick,
                onCanvasClick,
            )
        }
        // Zoom, pan, positions and the selection rectangle are not keys because the drawer reads
        // their values inside the draw phase, which Compose re-runs when that state changes.
        val drawer = remember(
            colors,
            graph,
            selectedEdgeId,
            textMeasurer,
            selectedNodeId,
            highlightedIds,
            pinnedIds,
            density,
        ) {
            GraphCanvasDrawer(
                graph,
                zoom,
                selectionRect,
                colors,
                selectedEdgeId,
                nodePositions,
                panOffset,
                textMeasurer,
                selectedNodeId,
                highlightedIds,
                pinnedIds,
                density,
            )
        }
        Canvas(
            modifier = Modifier.fillMaxSize().pointerInput(selectionMode, pointerHandler),
            onDraw = drawer,
        )
    }
}
