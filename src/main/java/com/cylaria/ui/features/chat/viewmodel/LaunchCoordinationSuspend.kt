package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.PromptFunctionType
import com.cylaria.services.core.MessageCoordinationDelegate
import kotlinx.coroutines.CoroutineScope
import com.cylaria.util.AppLog
import kotlinx.coroutines.launch

/**
 * Launches message coordination for the given text in the delegate's scope.
 */
private suspend fun ChatViewModel.launchCoordination(requestText: String) {
    val delegate = messageCoordinationDelegate
    AppLog.debug("MessageCoordinationDelegate", "toToken\uff0cstartendcontinue...")
    // Returns without waiting; the new job overwrites the delegate's stored coordinationJob
    // reference.
    delegate.coordinationJob = delegate.scope.launch(block = CoordinationRequest(delegate, requestText, null))
}

/**
 * Sends [requestText] (quoting [replyToMessage]) as the user's next message of the current chat
 * (elsewhere this block is named `MessageCoordinator`, the name the services' send helpers
 * give the coordination delegate itself).
 */
class CoordinationRequest(
    private val delegate: MessageCoordinationDelegate,
    private val requestText: String,
    private val replyToMessage: ChatMessage?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delegate.messageProcessingDelegate.setMessage(requestText)
        delegate.sendMessageInternal(PromptFunctionType.CHAT, replyToMessage, true)
    }
}
