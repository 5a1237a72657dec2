/*
 * Zero-argument callback whose integer variant picks one action on the memory view model. The
 * actions are resetting transient state, clearing the selected edge, leaving selection mode,
 * closing the node, edge or selection dialog along with its pending item, reloading the graph in
 * the view model's scope, or, for any other number, calling refresh.
 */
package com.cylaria.ui.features.memory.screens

import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import com.cylaria.ui.features.memory.viewmodel.runLoadGraph
import graph.GraphEdge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MemoryActionCallback(
    private val viewModel: MemoryViewModel,
    private val variant: Int
) : () -> Any? {

    /**
     * The edge is not stored; this form always runs variant 2, which clears the selected edge.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(viewModel: MemoryViewModel, edge: GraphEdge) : this(viewModel, 2)

    override fun invoke(): Any? {
        when (this.variant) {
            0, 1 -> viewModel.resetTransientState()
            2 -> viewModel.mutableState.update { it.copy(selectedEdge = null) }
            3 -> viewModel.setSelectionMode(false)
            4 -> viewModel.mutableState.update { it.copy(pendingNode = null, showNodeDialog = false) }
            5 -> viewModel.mutableState.update { it.copy(pendingEdge = null, showEdgeDialog = false) }
            6 -> viewModel.mutableState.update { it.copy(showSelectionDialog = false) }
            7 -> viewModel.viewModelScope.launch { viewModel.runLoadGraph() }
            else -> viewModel.refresh()
        }
        return Unit
    }
}
