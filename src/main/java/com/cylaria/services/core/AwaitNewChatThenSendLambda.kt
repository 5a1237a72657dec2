package com.cylaria.services.core

import com.cylaria.R
import com.cylaria.data.model.PromptFunctionType
import com.cylaria.util.AppLog

/**
 * Opens a new chat, waits for it to be created and then sends the message.
 *
 * Reports an error if no chat exists after the wait.
 */
internal suspend fun AwaitNewChatThenSendLambda(
    coordinator: MessageCoordinator,
    promptFunctionType: PromptFunctionType,
    roleCardIdOverride: String?,
    chatIdOverride: String?,
    messageTextOverride: String?,
    proxySenderNameOverride: String?,
    isCylariaAgent: Boolean
) {
    coordinator.chatDelegate.openChat()
    // wait for the new chat to be created
    var waitCount = 0
    // Polls every 100 ms at most 10 times, so the wait is capped at about one second.
    while (coordinator.chatDelegate.currentChatId.value == null && waitCount < 10) {
        kotlinx.coroutines.delay(100)
        waitCount++
    }
    // Checked again because the loop also stops at the count limit, and an id set during the last
    // delay still counts.
    if (coordinator.chatDelegate.currentChatId.value != null) {
        AppLog.debug("MessageCoordinationDelegate", "newchatcreatedone，ID: ${coordinator.chatDelegate.currentChatId.value}，nowinsendmessage")
        coordinator.sendMessage(
            promptFunctionType = promptFunctionType,
            roleCardIdOverride = roleCardIdOverride,
            chatIdOverride = chatIdOverride,
            messageTextOverride = messageTextOverride,
            proxySenderNameOverride = proxySenderNameOverride,
            isAgentMode = isCylariaAgent
        )
    } else {
        AppLog.error("MessageCoordinationDelegate", "createnewchattimeout，nonesendmessage")
        // On timeout nothing is sent; the user gets this error instead.
        coordinator.errorState.setError(coordinator.context.getString(R.string.chat_cannot_create_new))
    }
}
