package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.data.model.Memory
import graph.GraphEdge
import graph.GraphNode
import graph.MemoryGraph

/**
 * What the memory screen shows: the folder list, the graph of the open folder (or of a search),
 * the selected memory or nodes, the edit dialog and the link/selection modes.
 */
data class MemoryUiState(
    val folders: List<String> = emptyList(),
    val graph: MemoryGraph? = null,
    val selectedMemory: Memory? = null,
    val statusMessage: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val availableFolderPaths: List<String> = emptyList(),
    /** The open folder; "" shows every memory. */
    val selectedFolder: String = "",
    val searchQuery: String = "",
    val selectedNodeId: String? = null,
    val selectedNodeDetails: String? = null,
    val selectedEdgeId: Long? = null,
    val selectedEdge: GraphEdge? = null,
    /** The selected memory's detail dialog (Edit, Delete, Close) is open. */
    val showMemoryDetail: Boolean = false,
    val highlightedNodeIds: List<String> = emptyList(),
    val memoryToEdit: Memory? = null,
    val isEditDialogVisible: Boolean = false,
    val isSaving: Boolean = false,
    val isLinkMode: Boolean = false,
    val linkedNodeIds: List<String> = emptyList(),
    val isSelectionMode: Boolean = false,
    val selectedNodeIds: Set<String> = emptySet(),
    /** The confirmation to delete the selected nodes' memories is open. */
    val showSelectionDialog: Boolean = false,
    val pendingNode: GraphNode? = null,
    val showNodeDialog: Boolean = false,
    val pendingEdge: GraphEdge? = null,
    val showEdgeDialog: Boolean = false,
)
