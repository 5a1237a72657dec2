package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.data.model.ChatHistory

/**
 * Check whether the chat history with the given chatId has a non-blank workspace.
 */
internal val hasNonBlankWorkspace: suspend (String?, List<ChatHistory>) -> Boolean = { chatId, histories ->
    val history = histories.firstOrNull { it.id == chatId }
    history?.workspace?.isNotBlank() == true
}
