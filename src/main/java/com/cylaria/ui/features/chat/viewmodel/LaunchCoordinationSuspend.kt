package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.services.core.MessageCoordinator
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
    delegate.coordinationJob = delegate.scope.launch(block = MessageCoordinator(delegate, requestText, null))
}
