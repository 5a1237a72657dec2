package com.cylaria.services.core

/**
 * Passes the active chat id to the delegate's [MessageProcessingDelegate.inputViewModel] handler.
 */
internal suspend fun forwardActiveChatId(brainToolService: MessageProcessingDelegate, activeChatId: String) {
    // The id is passed on unchecked; any exception reaches the caller.
    brainToolService.inputViewModel(activeChatId)
}
