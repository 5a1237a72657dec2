package com.cylaria.ui.features.chat.viewmodel

class MessageFlowCollector(private val viewModel: ChatViewModel) {
    /**
     * Forwards every event from the view model's event source to its handler.
     */
    suspend operator fun invoke() {
        // Suspends until the event flow ends or the caller is cancelled.
        viewModel.eventSource.getEventFlow().collect {
            viewModel.handleChannelEventInternal(it)
        }
    }
}
