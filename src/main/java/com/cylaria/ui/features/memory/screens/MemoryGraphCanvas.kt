package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import canvas.GraphDrawScope
import graph.Graph

/** Draws the memory graph on a canvas (MemoryScreenCallbacks, variant 0). */
object MemoryGraphCanvas {
    /**
     * Each link is a line and each memory a circle at its place in [positions] (node id to
     * offset), scaled by [zoom] and moved by [pan]; [nodeColor] and [edgeColor] give the colours.
     * A node or link with no place is not drawn.
     */
    @Suppress("UNCHECKED_CAST")
    fun draw(
        graph: Graph,
        nodeColor: (Any?) -> Any?,
        edgeColor: (Any?) -> Any?,
        positions: MutableState<Any?>,
        zoom: MutableState<Any?>,
        pan: MutableState<Any?>,
        scope: GraphDrawScope,
    ): Any {
        val places = positions.value as Map<String, Offset>
        val scale = (zoom.value as Number).toFloat()
        val shift = pan.value as Offset
        fun place(id: String): Offset? = places[id]?.let { it * scale + shift }
        for (edge in graph.edges) {
            val from = place(edge.source) ?: continue
            val to = place(edge.target) ?: continue
            scope.drawLine(edgeColor(edge) as Color, from, to, strokeWidth = 2f * scale)
        }
        for (node in graph.nodes) {
            val center = place(node.id) ?: continue
            scope.drawCircle(nodeColor(node) as Color, radius = 20f * scale, center = center)
        }
        return Unit
    }
}
