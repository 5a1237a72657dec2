package com.cylaria.api.chat

import com.cylaria.data.model.ProcessingToolResult

/** Updates UI state with the given tool names. */
class ToolNamesStateUpdate(private val enhanced: EnhancedAIService, private val toolNames: String) {
    suspend fun run() {
            // toolNames is shown as one string; empty strings are not filtered.
            enhanced.uiState.value = ProcessingToolResult(toolNames)
        }
}
