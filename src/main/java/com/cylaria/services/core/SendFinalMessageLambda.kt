/*
 * Forwards a final message to streamViewModel only when a chat id is given; a null id does
 * nothing.
 */
package com.cylaria.services.core

import com.cylaria.data.model.ChatMessage2

suspend fun BrainToolService.sendFinalMessage(chatId: String?, finalMessage: ChatMessage2) {
    if (chatId != null) {
        streamViewModel(chatId, finalMessage)
    }
}
