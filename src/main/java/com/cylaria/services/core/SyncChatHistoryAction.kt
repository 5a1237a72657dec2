package com.cylaria.services.core

import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Synchronize chat history after switching.
 */
internal class SyncChatHistoryAction(
    private val chatCore: ChatCore,
    private val chatId: String,
    private val syncToGlobal: Boolean
) {
    suspend operator fun invoke() {
        // History is marked not ready before the switch begins.
        chatCore.historyReady.set(false)
        AppLog.debug(
            "ChatHistoryDelegate",
            "chatto $chatId (syncToGlobal=$syncToGlobal)，alreadyaddmessage"
        )
        val (locationUpdate, starUpdate, historyIndex) = chatCore.onListUpdated.invoke()
        chatCore.startWhitelistSync(null, locationUpdate, starUpdate, historyIndex)
        
        if (syncToGlobal) {
            // syncdatabasesession ID
            chatCore.chatRepository.setActiveChatId(chatId)
            // await mutableCurrentChatId update, for at most 500 ms
            withTimeoutOrNull(500) {
                // If the id does not arrive within 500 ms, this proceeds without error.
                AwaitChatIdAction(chatCore, chatId).invoke()
            }
        } else {
            // Local UI mode: set the current chat id and load history locally
            chatCore.mutableCurrentChatId.value = chatId
            // Local mode never touches the repository and returns after notifying status.
            chatCore.loadHistory(chatId)
            chatCore.onStatusChanged.invoke()
            return
        }
        
        // Runs once the id matched or the wait timed out.
        chatCore.onStatusChanged.invoke()
    }
}

/**
 * Await chat ID change in UI state.
 */
private class AwaitChatIdAction(
    private val chatCore: ChatCore,
    private val chatId: String
) {
    suspend operator fun invoke(): String? {
        return chatCore.mutableCurrentChatId.first { it == chatId }
    }
}
