package com.cylaria.ui.features.chat.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class ChatSettingsCollector(private val viewModel: ChatViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends while both preference flows stay active; nothing is emitted until each has produced
     * a first value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = viewModel.preferences
        // Pairs the latest values of both preference flows before handing them on.
        combine(preferences.ttsServiceFlow, preferences.httpConfigFlow) { tts, http -> Pair(tts, http) }
            .collect(ChatExportData(viewModel))
    }
}
