package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.util.AppLog

/**
 * Stop voice playback.
 */
suspend fun ChatViewModel.stopVoice() {
    try {
        // Errors while stopping are only logged and never reach the chat error state.
        voiceProvider?.stop()
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ChatViewModel", "stopfailed", e)
    }
}

/** [stopVoice] as a task object, run by calling it. */
internal class StopVoiceTask(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() = viewModel.stopVoice()
}
