/*
 * Runs loadGraph while isLoading is set, storing either the graph or a localized error.
 */
package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.R
import kotlinx.coroutines.flow.update

internal suspend fun MemoryViewModel.runLoadGraph() {
    // Both the success and failure paths clear isLoading, so an exception never leaves it set.
    mutableState.update { it.copy(isLoading = true) }
    try {
        val graph = loadGraph()
        mutableState.update { it.copy(graph = graph, isLoading = false) }
    } catch (e: Exception) {
        mutableState.update { it.copy(isLoading = false, errorMessage = context.getString(R.string.memory_error_load_graph, e.message ?: "Unknown error")) }
    }
}
