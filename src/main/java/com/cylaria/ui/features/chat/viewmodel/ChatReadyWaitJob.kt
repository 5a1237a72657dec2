/*
 * Launches a coroutine in the view model's scope that waits 50 ms and then runs StopVoiceTask only
 * if busyFlow is false.
 */
package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ChatReadyWaitJob(
    private val viewModel: ChatViewModel
) {
    operator fun invoke() = viewModel.viewModelScope.launch {
        delay(DELAY_MS)

        if (!viewModel.busyFlow.value) {
            StopVoiceTask(viewModel)()
        }
    }

    companion object {
        private const val DELAY_MS = 50L
    }
}
