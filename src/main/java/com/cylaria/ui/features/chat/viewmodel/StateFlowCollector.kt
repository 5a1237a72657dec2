package com.cylaria.ui.features.chat.viewmodel

class StateFlowCollector(private val viewModel: ChatViewModel) {
    /**
     * Collects settings changes and hands each one to the view model.
     */
    suspend operator fun invoke() {
        // The emitted value is unused. Each emission only re-runs the budget check when messages
        // exist.
        viewModel.getSettingsHolder().getFlow().collect {
            // Re-apply the soft context budget after settings change
            if (viewModel.messages.value.isNotEmpty()) {
                viewModel.historyContextTrimmer.enforceSoftContextBudgetIfNeeded()
            }
        }
    }
}
