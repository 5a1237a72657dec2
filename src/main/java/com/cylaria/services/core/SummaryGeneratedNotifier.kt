package com.cylaria.services.core

import com.cylaria.R

/**
 * Generates a conversation summary and shows a notice when one was generated.
 */
class SummaryGeneratedNotifier(private val coordinator: MessageCoordinator) {
    suspend operator fun invoke() {
        val generated = coordinator.generateSummary(null, finalMessage = false)
        // Shown only when a summary was produced; the notice uses the error state's warning slot.
        if (generated) {
            val message = coordinator.context.getString(R.string.chat_conversation_summary_generated)
            coordinator.errorState.setWarning(message)
        }
    }
}
