package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.brain.BrainHelpers
import kotlinx.coroutines.CoroutineScope

class InputProcessCollector(private val service: EnhancedAIService, private val viewModel: ChatViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects the service's input processing flow and reports a failure through the error state.
     */
    suspend operator fun invoke() {
        try {
            // A failure in collection or in handleEventInternal stops collecting for good, so no
            // later input event is handled.
            service.inputFlow.collect {
                viewModel.handleEventInternal(it)
            }
        } catch (e: Exception) {
            BrainHelpers.logError("inputprocessstateoutwrong: ", e.message, "ChatViewModel", e)
            // A null exception message is formatted as an empty string.
            viewModel.errorState.setError(
                viewModel.context.getString(
                    R.string.chat_input_processing_collect_failed,
                    e.message ?: ""
                )
            )
        }
    }

    /** Run as a coroutine block ([ChatEventHandler]). */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
