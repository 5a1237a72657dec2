package com.cylaria.api.chat

/** Cancels [service]'s conversation (ResetChatAction runs it in the service's scope). */
class EnhancedAIServiceCancelAction(private val service: EnhancedAIService) {
    suspend operator fun invoke() {
        service.cancelConversation()
    }
}
