package com.cylaria.services.core

import com.cylaria.data.model.ChatHistory
import kotlinx.coroutines.flow.FlowCollector

/** Copies each chat list the repository emits into [owner]'s chat list (CollectEventsAction). */
class ChatHistoryEventCollector(
    private val owner: ChatHistoryDelegate,
    private val kind: Int
) : FlowCollector<List<ChatHistory>> {
    override suspend fun emit(value: List<ChatHistory>) {
        owner.mutableChats.value = value
    }
}
