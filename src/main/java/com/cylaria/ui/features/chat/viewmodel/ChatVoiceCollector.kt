/*
 * Feeds each voice event into ViewModelFlowCollector with index 2 and suspends until the event
 * flow completes. If voiceProvider or its eventFlow() is null, it returns at once.
 */
package com.cylaria.ui.features.chat.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ChatVoiceCollector(private val viewModel: ChatViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.voiceProvider?.eventFlow()?.collect(ViewModelFlowCollector(viewModel, 2))
    }
}
