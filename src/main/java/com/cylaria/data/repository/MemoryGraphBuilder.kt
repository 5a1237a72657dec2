/*
 * Builds a MemoryGraph from every loaded memory on the IO dispatcher. Each memory becomes a node
 * coloured by pin state or first tag. Each link whose two ends have titles in the loaded set
 * becomes an edge, marked cross-category when the ends resolve to different category names.
 * Duplicate edges are dropped before the graph is returned.
 */
package com.cylaria.data.repository

import androidx.compose.ui.graphics.Color
import com.cylaria.R
import com.cylaria.ui.theme.ColorPalette
import com.cylaria.util.AppLog
import graph.GraphEdge
import graph.GraphNode
import graph.MemoryGraph
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import support.categoryName

suspend fun MemoryRepository.buildGraph(): MemoryGraph = withContext(Dispatchers.IO) {
    val allMemories = memoryBox.loadAll()
    // Edges name their ends by title, so memories that share a title are one name here.
    val memoryNames = allMemories.map { it.title }.toSet()

    val nodes = allMemories.map { memory ->
        GraphNode(
            label = memory.title,
            preview = memory.content,
            color = when {
                // The order decides the colour: pinned beats any tag, and only the first tag is
                // checked. Tags [Concept, Person] therefore give the accent colour, not green.
                memory.isPinned -> Color(0xFF9575CD)
                memory.tags.firstOrNull()?.name == "Person" -> Color(0xFF81C784)
                memory.tags.firstOrNull()?.name == "Concept" -> Color(ColorPalette.accent)
                else -> Color.Gray
            }
        )
    }

    val edgeList = mutableListOf<GraphEdge>()

    allMemories.forEach { source ->
        source.links.reset()
        for (link in source.links) {
            val sourceMemory = link.source.target
            val targetMemory = link.target.target
            val sourceLabel = sourceMemory?.title ?: continue
            val targetLabel = targetMemory?.title ?: continue

            if (sourceLabel in memoryNames && targetLabel in memoryNames) {
                val crossCtx = if (sourceMemory != null && targetMemory != null) {
                    // A null category name falls back to the uncategorized string, so two memories
                    // without names count as the same category.
                    val categoryOfSource = categoryName(sourceMemory.category) ?: context.getString(R.string.memory_uncategorized)
                    val categoryOfTarget = categoryName(targetMemory.category) ?: context.getString(R.string.memory_uncategorized)
                    categoryOfSource != categoryOfTarget
                } else false

                edgeList.add(
                    GraphEdge(
                        id = link.id,
                        source = sourceLabel,
                        target = targetLabel,
                        relation = link.type,
                        weight = link.weight,
                        crossCategory = crossCtx,
                    )
                )
            }
        }
    }

    AppLog.debug("MemoryRepo", "Built graph with ${nodes.size} nodes and ${edgeList.distinct().size} edges.")
    MemoryGraph(nodes = nodes, edges = edgeList.distinct())
}
