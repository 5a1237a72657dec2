package com.cylaria.api.chat

import com.cylaria.data.model.ProcessingToolResult
import kotlinx.coroutines.CoroutineScope

class ToolNamesUpdater(
    private val enhancedAIService: EnhancedAIService,
    private val toolNames: String,
) {
    // Publishes the tool names as the current processing result
    suspend operator fun invoke(scope: CoroutineScope) {
        // Each call replaces any earlier result, with the whole toolNames string as one value.
        enhancedAIService.processingToolResult.value = ProcessingToolResult(toolNames)
    }
}
