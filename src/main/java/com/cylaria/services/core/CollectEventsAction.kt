/*
 * Collects the repository's all-chats flow into a ChatHistoryEventCollector, suspending for as
 * long as that flow keeps emitting.
 */
package com.cylaria.services.core

class CollectEventsAction(
    private val chatHistory: ChatHistoryDelegate,
) {
    suspend operator fun invoke() {
        chatHistory.chatRepository.allChatsFlow.collect(ChatHistoryEventCollector(chatHistory, 0))
    }
}
