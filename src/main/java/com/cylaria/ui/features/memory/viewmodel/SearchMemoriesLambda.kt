/*
 * Replaces the graph state with search results: matching or all memories become nodes with no
 * edges, and any failure becomes a localized error.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import graph.GraphNode
import graph.MemoryGraph
import kotlinx.coroutines.flow.update

internal suspend fun MemoryViewModel.searchMemories() {
    mutableState.update { it.copy(isLoading = true) }
    try {
        val query = mutableState.value.searchQuery
        // A blank query lists every memory instead of searching
        val memories = if (query.isBlank()) {
            repository.getAllMemories()
        } else {
            // At most 50 hits are requested, and each one is converted to a memory before nodes
            // are built.
            repository.search(query, 50).map { repository.toMemory(it) }
        }
        // Metadata values are all strings: content is cut to 200 characters, a null folderPath
        // becomes empty, and a null source becomes "user".
        val nodes = ArrayList(memories.map { memory ->
            GraphNode(id = memory.id, label = memory.title, metadata = mapOf(
                Pair("content", memory.content.take(200)),
                Pair("folderPath", memory.folderPath ?: ""),
                Pair("importance", memory.importance.toString()),
                Pair("source", memory.source ?: "user")
            ))
        })
        // The edge list is empty, so the graph shows only unconnected nodes.
        val graph = MemoryGraph(nodes, emptyList())
        mutableState.update { it.copy(isLoading = false, graph = graph) }
    } catch (e: Exception) {
        mutableState.update { it.copy(isLoading = false, errorMessage = context.getString(R.string.memory_error_search, e.message ?: "Unknown error")) }
    }
}
