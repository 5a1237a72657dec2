package graph

/** A memory shown as a node of the memory graph; [id] is the memory's uuid. */
data class GraphNode(
    val id: String,
    val label: String,
    val metadata: Map<String, String> = emptyMap(),
)

/** A link between two memories, drawn from node [fromId] to node [toId]. */
data class GraphEdge(
    val id: Long,
    val fromId: String,
    val toId: String,
    val relation: String = "",
    val weight: Float = 1f,
) {
    /** The ends under the names the graph layout reads. */
    val source: String get() = fromId
    val target: String get() = toId
}

/** The memories and links the memory screen draws. */
data class MemoryGraph(
    val nodes: List<GraphNode>,
    val edges: List<GraphEdge>,
)
