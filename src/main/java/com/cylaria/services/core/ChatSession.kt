package com.cylaria.services.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The chat session that the AI service's events are handed to (ServiceEventCollector); it keeps
 * the last event that it was handed.
 */
class ChatSession {
    val lastEvent: MutableStateFlow<Any?> = MutableStateFlow(null)

    fun handleEvent(event: Any?) {
        lastEvent.value = event
    }
}
