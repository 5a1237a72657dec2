package com.cylaria.ui.features.memory.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.api.chat.brain.MemoryManager
import com.cylaria.data.model.Memory
import graph.GraphNode
import graph.MemoryGraph
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import textutil.StringUtils

/**
 * Failures in the graph and folder loads below are turned into an error message instead of being
 * thrown.
 */
@Suppress("TooGenericExceptionCaught")

class MemoryViewModel(
    val repository: MemoryManager,
    val context: android.content.Context
) : ViewModel() {
    val mutableState = MutableStateFlow(
        MemoryUiState(
            folders = emptyList(),
            graph = MemoryGraph(emptyList(), emptyList()),
            selectedMemory = null,
            statusMessage = "",
            isLoading = false,
            errorMessage = null,
            availableFolderPaths = emptyList()
        )
    )

    val uiState: StateFlow<MemoryUiState> = mutableState.asStateFlow()

    init {
        // This graph load and refresh() run as separate coroutines, so the graph and the folder
        // list can arrive in either order.
        viewModelScope.launch {
            val graph = loadGraph()
            mutableState.update { it.copy(graph = graph) }
        }
        refresh()
        viewModelScope.launch {
            observeMemoryEvents()
        }
    }

    suspend fun loadGraph(): MemoryGraph {
        // This reads the folder from state, so callers must store selectedFolder before calling.
        val folder = mutableState.value.selectedFolder
        val allMemories = repository.getMemories()
        // An empty folder means no filter, so every memory becomes a node.
        val filtered = if (folder.isEmpty()) {
            allMemories
        } else {
            allMemories.filter {
                // Memories without a folder belong to "uncategorized"
                it.folderPath == folder || (it.folderPath == null && folder == "uncategorized")
            }
        }
        // Metadata values are all strings: content is cut to 200 characters, a missing folder
        // becomes "" and a missing source becomes "user".
        val nodes = filtered.map { memory: Memory ->
            GraphNode(
                id = memory.id,
                label = memory.title,
                metadata = mapOf(
                    "content" to StringUtils.truncate(200, memory.content),
                    "folderPath" to (memory.folderPath ?: ""),
                    "importance" to memory.importance.toString(),
                    "source" to (memory.source ?: "user")
                )
            )
        }
        // Only nodes are built here, so the graph never has edges.
        return MemoryGraph(nodes, emptyList())
    }

    fun resetTransientState() {
        mutableState.update { currentState ->
            currentState.copy(
                selectedMemory = null,
                selectedNodeId = null,
                selectedNodeDetails = null
            )
        }
    }

    fun refresh() {
        viewModelScope.launch {
            loadFolders()
        }
    }

    private suspend fun loadFolders() {
        val folders = repository.getAllFolderFullPaths()
        mutableState.update { currentState ->
            currentState.copy(
                folders = folders,
                isLoading = false
            )
        }
    }

    fun loadFolder(folderPath: String) {
        viewModelScope.launch {
            // selectedFolder must be set before loadGraph(), which reads it from state.
            mutableState.update { it.copy(isLoading = true, selectedFolder = folderPath) }
            try {
                val graph = loadGraph()
                mutableState.update { it.copy(graph = graph, isLoading = false) }
            } catch (e: Exception) {
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = context.getString(R.string.memory_error_load_folder_graph, e.message ?: "Unknown error")
                    )
                }
            }
        }
    }

    fun selectMemory(memory: Memory) {
        // This opens the edit dialog only; selectedMemory is left as it was.
        mutableState.update { it.copy(memoryToEdit = memory, isEditDialogVisible = true) }
    }

    fun setSelectionMode(enabled: Boolean) {
        // Selection mode and link mode exclude each other, so turning one on clears the other and
        // its list.
        if (enabled) {
            mutableState.update { it.copy(isLinkMode = false, linkedNodeIds = emptyList(), isSelectionMode = true, selectedNodeIds = emptySet()) }
        } else {
            mutableState.update { it.copy(isSelectionMode = false, selectedNodeIds = emptySet()) }
        }
    }

    fun setLinkMode(enabled: Boolean) {
        if (enabled) {
            mutableState.update { it.copy(isLinkMode = true, linkedNodeIds = emptyList(), isSelectionMode = false, selectedNodeIds = emptySet()) }
        } else {
            mutableState.update { it.copy(isLinkMode = false, linkedNodeIds = emptyList()) }
        }
    }
}
