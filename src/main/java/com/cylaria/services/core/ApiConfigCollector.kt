package com.cylaria.services.core

import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Initializes the model preferences, then follows [ChatStateHolder.chatMode] and collects
 * the model configuration of the latest mode into a [StateUpdateCollector].
 *
 * If anything fails, the error is logged and [ChatStateHolder.isConnected] is set to false.
 */
internal suspend fun apiConfigCollector(chatStateHolder: ChatStateHolder) {
    // CancellationException is an Exception, so it is rethrown before the general handler and
    // cancelling the collecting coroutine neither logs an error nor changes isConnected.
    try {
        // Runs before any mode is observed, so configs are read after initialization.
        chatStateHolder.modelPreferences.initialize()
        // Switch to the configuration flow of each newly selected mode.
        chatStateHolder.chatMode
            .transformLatest { emitAll(chatStateHolder.modelPreferences.observeModelConfig(it)) }
            .collect(StateUpdateCollector(chatStateHolder, 1))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ApiConfigDelegate", "modelconfigurationwhenoutwrong", e)
        chatStateHolder.isConnected.value = false
    }
}
