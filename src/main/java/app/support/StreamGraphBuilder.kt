package app.support

import com.cylaria.util.stream.CharMatcher
import com.cylaria.util.stream.CompositeCharMatcher
import com.cylaria.util.stream.GroupCondition
import com.cylaria.util.stream.MatcherState
import com.cylaria.util.stream.RegexBuilder
import com.cylaria.util.stream.StarMatcher
import com.cylaria.util.stream.ViewTintHelper
import ji.EnumEntries

object StreamGraphBuilder {
    
    /**
     * Compiles a RegexBuilder tree into a ViewTintHelper (finite automaton graph).
     */
    @JvmStatic
    fun buildGraph(tree: RegexBuilder): ViewTintHelper {
        val graph = ViewTintHelper()
        val nodes = ArrayList<MatcherState>()
        graph.view = nodes
        
        val edges = ArrayList<Any>()
        graph.textBuffer = StringBuilder()
        
        val startNode = MatcherState(0)
        nodes.add(startNode)
        graph.internalBackgroundTint = startNode
        graph.drawableManager = startNode
        graph.tintInfo = tree
        
        // The start node also serves as the failure node
        val failNode = graph.internalBackgroundTint as MatcherState
        
        // The chain starts at node 0. New nodes get ids 1, 2, ... in creation order, and the
        // returned id is discarded.
        val (finalNode, _) = connectNodes(graph, failNode, tree.matchers, 0)
        
        // Only the last node of the chain accepts.
        finalNode.isFinal = true
        
        // Every other node falls back to the failure node
        for (node in (graph.view as ArrayList<MatcherState>).toList()) {
            // Every node except the start links its failure to the start node; the start node
            // links to itself.
            if (node != failNode) {
                node.failure = failNode
            }
        }
        failNode.failure = failNode // Self loop for fail node
        
        return graph
    }
    
    private fun connectNodes(
        graph: ViewTintHelper,
        startNode: MatcherState,
        patterns: List<CharMatcher>,
        startStateId: Int,
    ): Pair<MatcherState, Int> {
        var currentId = startStateId
        var currentNode = startNode
        
        for (i in patterns.indices) {
            val condition = patterns[i]
            
            // Handle special cases like Groups and Stars
            when (condition) {
                is GroupCondition -> {
                    // Groups: connect the sub-pattern inline
                    val subPattern = condition.conditions
                    // An empty group adds no node and no transition.
                    if (subPattern.isNotEmpty()) {
                        val (groupEnd, newId) = connectNodes(graph, currentNode, subPattern, currentId)
                        currentNode = groupEnd
                        currentId = newId
                    }
                    // Skips node creation below, since the group already moved currentNode
                    // forward.
                    continue
                }
                
                is StarMatcher -> {
                    // Star: loop on the current node; when another condition follows,
                    // the loop matcher also carries that condition.
                    val nextCondition = patterns.getOrNull(i + 1)
                    // A star creates no node. Its matcher loops on the current node and, when
                    // followed by another condition, is combined with it. Example: [a, b*, c]
                    // makes nodes 1 and 2, with the loop on node 1.
                    val matcherToLoop = if (nextCondition != null) {
                        CompositeCharMatcher(arrayOf(condition.condition, CompositeCharMatcher(nextCondition)))
                    } else {
                        condition.condition
                    }
                    
                    // Self transition
                    currentNode.transitions[matcherToLoop] = currentNode
                    continue
                }
            }
            
            currentId++
            val nextNode = MatcherState(currentId).also { node -> (graph.view as ArrayList<MatcherState>).add(node) }
            currentNode.transitions[condition] = nextNode
            currentNode = nextNode
        }
        
        return currentNode to currentId
    }

    fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntries(entries)

    /** [buildGraph] under the name MarkdownSegmenter calls. */
    @JvmStatic
    fun build(tree: RegexBuilder): ViewTintHelper = buildGraph(tree)
}
