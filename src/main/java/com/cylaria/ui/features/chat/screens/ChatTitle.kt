package com.cylaria.ui.features.chat.screens

import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

/** The title of [viewModel]'s current chat; "" while no chat is open. */
fun chatTitle(viewModel: ChatViewModel): String {
    val chatId = viewModel.currentChatId.value ?: return ""
    return viewModel.chatHistories.value.firstOrNull { it.id == chatId }?.title ?: ""
}
