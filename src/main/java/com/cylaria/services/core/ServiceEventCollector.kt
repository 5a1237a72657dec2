/*
 * Suspends, handing each service event to chatSession.handleEvent in order.
 */
package com.cylaria.services.core

import com.cylaria.api.chat.EnhancedAIService

private suspend inline fun EnhancedAIService.ServiceEventCollector(chatSession: ChatSession) {
    events.collect {
        chatSession.handleEvent(it)
    }
}
