/*
 * Saves one message for a chat key by upserting it through chatHistoryDelegate, passing the
 * message first and then the key.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.data.model.ChatMessage

internal class SaveHistoryLambda(private val viewModel: ChatViewModel) : suspend (String, ChatMessage) -> Unit {
    override suspend fun invoke(chatKey: String, message: ChatMessage) {
        viewModel.chatHistoryDelegate.upsertMessage(message, chatKey)
    }
}
