/*
 * When a chat is open, this asks the chat brain for that chat to remember its session. Any
 * exception is logged and swallowed, so callers never see a failure.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.core.tools.ToolHandler
import com.cylaria.util.AppLog
import app.support.AppContexts

internal class AutoRememberOnEnd(
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke() {
        try {
            val chatId = viewModel.chatHistoryDelegate.currentChatId.value
            // With no current chat the call does nothing, not even logging.
            if (chatId != null) {
                val toolRegistry = ToolHandler.getInstance(viewModel.context)
                val chatBrain = AppContexts.getOrCreateChatBrain(viewModel.context, toolRegistry, chatId)
                chatBrain.rememberSession(chatId)
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                "ChatViewModel",
                "Auto-remember on end failed",
                e
            )
        }
    }
}
