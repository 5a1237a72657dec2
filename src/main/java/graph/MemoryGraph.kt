package graph

/** A memory shown as a node of the memory graph; [id] is the memory's uuid. */
data class GraphNode(
    val id: String,
    val label: String,
    val metadata: Map<String, String> = emptyMap(),
) {
    /** The text shown under the label, and the node's packed ARGB colour (0: the default). */
    var preview: String = ""
    var color: Long = 0L

    /** A node named by its label, with its preview and colour. */
    constructor(label: String, preview: String, color: Long) : this(label, label) {
        this.preview = preview
        this.color = color
    }
}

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

    /** Whether the two ends lie in different memory categories. */
    var crossCategory: Boolean = false

    constructor(id: Long, source: String, target: String, relation: String, weight: Float, crossCategory: Boolean) :
        this(id, source, target, relation, weight) {
        this.crossCategory = crossCategory
    }
}

/** The memories and links the memory screen draws. */
data class MemoryGraph(
    val nodes: List<GraphNode>,
    val edges: List<GraphEdge>,
)
