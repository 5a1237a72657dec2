package com.cylaria.api.chat

import com.cylaria.data.model.DefaultPersonality

/** Sets the UI state of [EnhancedAIService] to [DefaultPersonality]. */
class IdleStateUpdate(private val enhanced: EnhancedAIService) {
    suspend fun run() {
            // Replaces whatever state is current, including a ProcessingToolResult,
            // unconditionally.
            enhanced.uiState.value = DefaultPersonality.INSTANCE
        }
}
