package com.cylaria.services.core

import com.cylaria.data.model.ChatMessage
import com.cylaria.util.stream.HotStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Per-chat mutable runtime state.
 */
data class ChatRuntime(
    var responseStream: HotStream? = null,
    var streamCollectionJob: Job? = null,
    var stateCollectionJob: Job? = null,
    var currentAiMessage: ChatMessage? = null,
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
)
