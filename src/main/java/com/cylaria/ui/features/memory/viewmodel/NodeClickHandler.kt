/*
 * Handles a tap on a graph node according to the current mode. In link mode it records the node,
 * in selection mode it toggles the node, and otherwise it loads the node's memory and opens its
 * detail. Link mode is checked first, so it wins if both flags are set.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.util.AppLog
import graph.GraphNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class NodeClickHandler(
    private val viewModel: MemoryViewModel,
    private val node: GraphNode
) { 
    suspend operator fun invoke() {
        if (viewModel.uiState.value.isLinkMode) {
            // Links keep the order they were tapped in, and a node tapped twice appears only once.
            val currentLinks = viewModel.uiState.value.linkedNodeIds.toMutableList()
            if (!currentLinks.contains(node.id)) currentLinks.add(node.id)
            viewModel.mutableState.update { it.copy(linkedNodeIds = currentLinks) }
            return
        }

        if (viewModel.uiState.value.isSelectionMode) {
            val currentSelection = viewModel.uiState.value.selectedNodeIds.toMutableSet()
            if (currentSelection.contains(node.id)) currentSelection.remove(node.id) else currentSelection.add(node.id)
            viewModel.mutableState.update { it.copy(selectedNodeIds = currentSelection) }
            return
        }

        // The lookup runs on the IO dispatcher; a missing memory is only logged and leaves the
        // state unchanged.
        val memory = withContext(Dispatchers.IO) { viewModel.repository.getMemory(node.id) }
        if (memory != null) {
            viewModel.mutableState.update { it.copy(selectedMemory = memory, selectedNodeId = node.id, selectedNodeDetails = null, showMemoryDetail = true) }
        } else {
            AppLog.warn("MemoryViewModel", "Node clicked but no TwBrain memory found for uuid=" + node.id)
        }
    }
}
