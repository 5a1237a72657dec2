/*
 * Passes the AI message to streamViewModel; a null chat id does nothing.
 */
package com.cylaria.services.core

import com.cylaria.data.model.ChatMessage2

internal suspend fun ChatServiceImpl.SaveAiMessage(chatId: String?, aiMessage: ChatMessage2) {
    chatId?.let { streamViewModel(it, aiMessage) }
}
