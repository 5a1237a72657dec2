package com.cylaria.services.core

import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.PromptFunctionType
import kotlinx.coroutines.CoroutineScope

/** Sends [requestText] (quoting [replyToMessage]) as the user's next message of the current chat. */
class MessageCoordinator(
    private val delegate: MessageCoordinationDelegate,
    private val requestText: String,
    private val replyToMessage: ChatMessage?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delegate.messageProcessingDelegate.setMessage(requestText)
        delegate.sendMessageInternal(PromptFunctionType.CHAT, replyToMessage, true)
    }
}
