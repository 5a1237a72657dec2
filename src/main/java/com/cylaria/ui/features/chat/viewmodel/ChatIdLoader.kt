/*
 * Holds a chat id and, when invoked, suspends while passing it to the view model's loadChat.
 */
package com.cylaria.ui.features.chat.viewmodel

class ChatIdLoader(private val viewModel: ChatViewModel, private val chatId: String) {
    suspend operator fun invoke() {
            viewModel.loadChat(chatId)
    }
}
