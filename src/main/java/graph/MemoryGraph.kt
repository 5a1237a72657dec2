package graph

import androidx.compose.ui.graphics.Color

/** A memory shown as a node of the memory graph; [id] is the memory's uuid. */
data class GraphNode(
    val id: String,
    val label: String,
    val metadata: Map<String, String> = emptyMap(),
    /** The fill the memory graph canvas (GraphCanvasDrawer) draws the node with. */
    val color: Color = Color.Gray,
) {
    /** The text shown under the label. */
    var preview: String = ""

    /** A node named by its label, with its preview and colour. */
    constructor(label: String, preview: String, color: Color) : this(label, label, emptyMap(), color) {
        this.preview = preview
    }
}

/** A link between two memories, drawn from node [source] to node [target]. */
data class GraphEdge(
    val id: Long,
    val source: String,
    val target: String,
    val relation: String = "",
    val weight: Float = 1f,
    /** Whether the two ends lie in different memory categories. */
    val crossCategory: Boolean = false,
) {
    val fromId: String get() = source
    val toId: String get() = target

    /** The ends and the relation under the names the graph canvas (GraphCanvasDrawer) reads; no label for a link without a relation. */
    val sourceId: String get() = source
    val targetId: String get() = target
    val label: String? get() = relation.ifEmpty { null }

    /** A link across categories is drawn dashed by the graph canvas (GraphCanvasDrawer). */
    val isDashed: Boolean get() = crossCategory
}

/** The memories and links the memory screen draws. */
data class MemoryGraph(
    val nodes: List<GraphNode>,
    val edges: List<GraphEdge>,
)
