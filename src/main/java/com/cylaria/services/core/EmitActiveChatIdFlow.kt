package com.cylaria.services.core

/**
 * Emits the active chat id onto the delegate's [MessageProcessingDelegate.pendingEvents] flow.
 */
internal suspend fun emitActiveChatIdFlow(brainToolService: MessageProcessingDelegate, activeChatId: String) {
    // Emit may suspend until the flow accepts the value, depending on its buffering.
    brainToolService.pendingEvents.emit(activeChatId)
}
