package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Restart token collection after the API configuration changed in settings.
 * The previous collection job is cancelled and a new one is started.
 */
internal fun ChatViewModel.restartApiClient() {
    viewModelScope.launch {
        AppLog.d("ChatViewModel", "APIconfigurationmore\uff0csettings token ")
        val tracker = session
        // Cancelling first keeps two token collectors from running at once.
        tracker.tokenJob?.cancel()
        val service = tracker.owner.host.aiService
        // Runs on the tracker's own scope on Dispatchers.IO, not on viewModelScope.
        tracker.tokenJob = tracker.scope.launch(Dispatchers.IO) {
            tracker.collectTokens(service)
        }
    }
}

/** [restartApiClient] as a coroutine block ([ChatEventHandler] launches it). */
class RestartApiClientLambda(private val viewModel: ChatViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.restartApiClient()
}
