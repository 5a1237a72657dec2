/*
 * Holds the memory screen's state in one flow and runs each load or edit in the view model's
 * scope. Most public actions launch a coroutine that calls the repository, then rebuild the graph
 * with loadGraph and the folder list with refresh. loadGraph filters by the selectedFolder already
 * in the state, so callers must store the folder first. MemoryUpdater and NodeClickHandler write
 * the same mutableState directly, while the screen reads the read-only uiState.
 */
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

@Suppress("TooGenericExceptionCaught")

class MemoryViewModel(
    val repository: MemoryManager,
    val context: android.content.Context
) : ViewModel() {
    /**
     * Other classes in this package write to this shared state too, so every change goes through
     * update, which applies each change atomically.
     */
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

    /**
     * At creation, the graph load, the folder load and the event observer start as three separate
     * coroutines, so the order in which they finish is not fixed.
     */
    init {
        viewModelScope.launch {
            try {
                val graph = loadGraph()
                mutableState.update { it.copy(graph = graph) }
            } catch (e: Exception) {
                mutableState.update {
                    it.copy(errorMessage = context.getString(R.string.memory_error_load_folder_graph, e.message ?: "Unknown error"))
                }
            }
        }
        refresh()
        viewModelScope.launch {
            observeMemoryEvents(this@MemoryViewModel)
        }
    }

    /**
     * Builds a graph of the memories in the selected folder, or of all memories when the folder is
     * empty. Each node carries the memory's id and title plus string metadata. The content is cut
     * to its first 200 characters, a missing folder becomes "" and a missing source becomes
     * "user". No edges are made.
     */
    suspend fun loadGraph(): MemoryGraph {
        val folder = mutableState.value.selectedFolder
        val allMemories = repository.getMemories()
        // Example: with selectedFolder set to "uncategorized", a memory whose folderPath is null
        // is kept, as is one stored with the path "uncategorized".
        val filtered = if (folder.isEmpty()) {
            allMemories
        } else {
            allMemories.filter {
                // Memories without a folder belong to "uncategorized"
                it.folderPath == folder || (it.folderPath == null && folder == "uncategorized")
            }
        }
        val nodes = filtered.map { memory: Memory ->
            GraphNode(
                id = memory.id,
                label = memory.title,
                metadata = mapOf(
                    "content" to memory.content.take(200),
                    "folderPath" to (memory.folderPath ?: ""),
                    "importance" to memory.importance.toString(),
                    "source" to (memory.source ?: "user")
                )
            )
        }
        return MemoryGraph(nodes, emptyList())
    }

    /**
     * Clears only what the detail view shows; the graph, the folders and the modes are left as
     * they are.
     */
    fun resetTransientState() {
        mutableState.update { currentState ->
            currentState.copy(
                selectedMemory = null,
                selectedNodeId = null,
                selectedNodeDetails = null,
                showMemoryDetail = false
            )
        }
    }

    fun refresh() {
        viewModelScope.launch {
            loadFolders()
        }
    }

    /**
     * Clears isLoading on success and on failure, even when another action raised the flag. On
     * failure the message is the raw exception text rather than a localized string.
     */
    private suspend fun loadFolders() {
        try {
            val folders = repository.getAllFolderFullPaths()
            mutableState.update { currentState ->
                currentState.copy(
                    folders = folders,
                    isLoading = false
                )
            }
        } catch (e: Exception) {
            mutableState.update { it.copy(isLoading = false, errorMessage = e.message ?: "Unknown error") }
        }
    }

    fun loadFolder(folderPath: String) {
        viewModelScope.launch {
            // selectedFolder is stored before loadGraph runs, because loadGraph reads the folder
            // from the state rather than from an argument.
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

    fun selectMemory(memory: Memory?) {
        // This opens the edit dialog only; selectedMemory is left as it was. A null memory opens
        // it empty, for a new memory.
        mutableState.update { it.copy(memoryToEdit = memory, isEditDialogVisible = true) }
    }

    /** Closes the edit form without saving. */
    fun closeEditDialog() {
        mutableState.update { it.copy(memoryToEdit = null, isEditDialogVisible = false) }
    }

    /**
     * Selection mode and link mode exclude each other: turning one on turns the other off and
     * empties both id collections.
     */
    fun setSelectionMode(enabled: Boolean) {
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

    fun updateSearchQuery(query: String) {
        mutableState.update { it.copy(searchQuery = query) }
    }

    /** Shows the memories matching the search query as the graph (every memory when blank). */
    fun search() {
        viewModelScope.launch { searchMemories() }
    }

    /** Opens [folderPath]; null shows every memory. */
    fun selectFolder(folderPath: String?) {
        // A null path becomes "", which loadGraph treats as no filter.
        loadFolder(folderPath ?: "")
    }

    fun selectNode(nodeId: String) {
        // Ids that are not in the current graph are ignored.
        val node = mutableState.value.graph?.nodes?.firstOrNull { it.id == nodeId } ?: return
        viewModelScope.launch { NodeClickHandler(this@MemoryViewModel, node).invoke() }
    }

    fun selectEdge(edgeId: Long) {
        mutableState.update { it.copy(selectedEdgeId = edgeId) }
    }

    fun selectNodes(nodeIds: Set<String>) {
        mutableState.update { it.copy(selectedNodeIds = nodeIds) }
    }

    fun createFolder(folderPath: String) {
        viewModelScope.launch { createMemoryFolder(this@MemoryViewModel, folderPath) }
    }

    fun renameFolder(oldPath: String, newPath: String) {
        viewModelScope.launch { renameFolderCoroutine(oldPath, newPath) }
    }

    fun deleteFolder(folderPath: String) {
        viewModelScope.launch { deleteFolderCoroutine(folderPath) }
    }

    fun createMemory(title: String, content: String) {
        viewModelScope.launch { createMemoryCoroutine(title, content) }
    }

    fun updateMemory(memory: Memory, title: String, content: String, importance: Float, folderPath: String) {
        // Example: the form's overload passes a null folder as "", and MemoryUpdater then stores
        // null as the folder path.
        viewModelScope.launch { MemoryUpdater(this@MemoryViewModel, memory, title, content, importance, folderPath).invoke() }
    }

    fun deleteSelectedMemory() {
        viewModelScope.launch { deleteMemoryCoroutine() }
    }

    /** Deletes the memories of the nodes picked in selection mode, then leaves selection mode. */
    fun deleteSelectedNodes() {
        // The ids are read before the coroutine starts, so nodes picked after this call are not
        // deleted.
        val ids = mutableState.value.selectedNodeIds
        viewModelScope.launch {
            try {
                // Deletes run one at a time; the first failure stops the rest, and its message is
                // stored.
                ids.forEach { repository.deleteMemory(it) }
            } catch (e: Exception) {
                mutableState.update { it.copy(errorMessage = e.message ?: "Unknown error") }
            }
            // The selection is reset, then runLoadGraph and refresh run, whether or not a delete
            // failed.
            mutableState.update { it.copy(showSelectionDialog = false, isSelectionMode = false, selectedNodeIds = emptySet()) }
            runLoadGraph()
            refresh()
        }
    }

    /** Imports a picked file as a memory of the open folder. */
    suspend fun importMemories(context: android.content.Context, uri: android.net.Uri) {
        // The import runs in the caller's coroutine, because this function suspends instead of
        // launching a new one.
        com.cylaria.ui.features.memory.screens.FileImportCoroutine(this, uri, context).invoke()
    }

    /** Stores an imported file's text as a memory titled with its file name, then reloads. */
    suspend fun importFileContent(sourceUri: String, fileName: String, content: String) {
        val folder = mutableState.value.selectedFolder
        // The memory goes into the open folder, or "general" when no folder is open, and its
        // source records where the text came from.
        repository.createMemory(
            title = fileName,
            content = content,
            category = if (folder.isBlank()) "general" else folder,
            source = sourceUri,
        )
        // The graph is loaded before the state update, so the shown graph changes in a single
        // step.
        val graph = loadGraph()
        refresh()
        mutableState.update { it.copy(graph = graph) }
    }

    /**
     * The edit form's save with every field it edits. The view model's store keeps a memory's
     * title, content, importance and folder, so content type, source, credibility and tags go
     * no further than this call.
     */
    fun updateMemory(
        memory: Memory, title: String?, content: String?, contentType: String?, source: String?,
        credibility: Float, importance: Float, folderPath: String?, tags: List<String>
    ) = updateMemory(memory, title.orEmpty(), content.orEmpty(), importance, folderPath.orEmpty())
}
