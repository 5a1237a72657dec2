package graph

import androidx.compose.ui.graphics.Color

/** A memory shown as a node of the memory graph; [id] is the memory's uuid. */
data class GraphNode(
    val id: String,
    val label: String,
    val metadata: Map<String, String> = emptyMap(),
    /** The fill the memory graph canvas (GraphCanvasDrawer) draws the node with. */
    val color: Color = Color.Gray,
)

/** A link between two memories, drawn from node [fromId] to node [toId]. */
data class GraphEdge(
    val id: Long,
    val fromId: String,
    val toId: String,
    val relation: String = "",
    val weight: Float = 1f,
    /** Drawn as a dashed line by the graph canvas (GraphCanvasDrawer). */
    val isDashed: Boolean = false,
) {
    /** The ends under the names the graph layout reads. */
    val source: String get() = fromId
    val target: String get() = toId

    /** The ends and the relation under the names the graph canvas (GraphCanvasDrawer) reads; no label for a link without a relation. */
    val sourceId: String get() = fromId
    val targetId: String get() = toId
    val label: String? get() = relation.ifEmpty { null }
}

/** The memories and links the memory screen draws. */
data class MemoryGraph(
    val nodes: List<GraphNode>,
    val edges: List<GraphEdge>,
)
