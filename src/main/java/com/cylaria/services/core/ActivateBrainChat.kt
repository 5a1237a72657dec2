package com.cylaria.services.core

import com.cylaria.api.chat.brain.ChatBrain

/**
 * Makes [activeChatId] the active chat of the [ChatBrain].
 *
 * Suspend wrapper around [ChatBrain.activateChat].
 */
internal suspend fun activateBrainChat(brain: ChatBrain, activeChatId: String) {
    // Any exception thrown by activateChat reaches the caller unchanged.
    brain.activateChat(activeChatId)
}
