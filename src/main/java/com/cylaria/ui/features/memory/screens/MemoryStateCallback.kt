/*
 * One-argument callback whose variant decides how the argument is read and what it changes on the
 * memory view model. The argument is a search query, a clicked graph node, a selected edge, a set
 * of node ids, or a folder path to load, create or delete. State changes go through update on
 * mutableState. Node clicks and folder creation and deletion run as coroutines in the view model's
 * scope.
 */
package com.cylaria.ui.features.memory.screens

import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.memory.viewmodel.createMemoryFolder
import com.cylaria.ui.features.memory.viewmodel.deleteFolderCoroutine
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import com.cylaria.ui.features.memory.viewmodel.NodeClickHandler
import graph.GraphEdge
import graph.GraphNode
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MemoryStateCallback(
    private val viewModel: MemoryViewModel,
    private val variant: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (this.variant) {
            0 -> {
                val query = o as String
                viewModel.mutableState.update { it.copy(searchQuery = query) }
            }
            1 -> viewModel.viewModelScope.launch { NodeClickHandler(viewModel, o as GraphNode).invoke() }
            2 -> {
                val edge = o as GraphEdge
                viewModel.mutableState.update {
                    // Selecting an edge also clears the selected memory and hides its detail.
                    it.copy(selectedMemory = null, showMemoryDetail = false, selectedEdge = edge)
                }
            }
            3 -> {
                val nodeIds = o as Set<String>
                // The new ids are added to the existing selection rather than replacing it.
                viewModel.mutableState.update { it.copy(selectedNodeIds = it.selectedNodeIds + nodeIds) }
            }
            4 -> viewModel.loadFolder(o as String)
            5 -> viewModel.viewModelScope.launch { createMemoryFolder(viewModel, o as String) }
            else -> viewModel.viewModelScope.launch { viewModel.deleteFolderCoroutine(o as String) }
        }
        return Unit
    }
}
