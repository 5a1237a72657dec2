/*
 * Forwards each new turn-complete event to streamModel for the active chat.
 */
package com.cylaria.services.core

import com.cylaria.api.chat.EnhancedAIService

internal suspend fun ChatServiceImpl.ObserveChatFlow(serviceForTurnComplete: EnhancedAIService?, activeChatId: String?) {
    // State kept across turn-complete events of this chat
    var lastTurn: Any? = null
    serviceForTurnComplete?.turnCompleteFlow?.collect { turn ->
        if (turn !== lastTurn) {
            lastTurn = turn
            streamModel(turn, false, activeChatId)
        }
    }
}
