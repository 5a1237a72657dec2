package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.util.AppLog

/**
 * Deletes chat history messages starting from the given index.
 */
suspend fun ChatViewModel.deleteBackMessage(index: Int) {
    AppLog.debug("ChatViewModel", "from $index startdeletebackmessage")
    // Only logs and forwards; which messages go depends on truncateMessagesFrom.
    chatHistoryDelegate.truncateMessagesFrom(index)
}
