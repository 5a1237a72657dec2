package com.cylaria.services.core

import com.cylaria.util.AppLog
import kotlin.coroutines.cancellation.CancellationException

/**
 * Load configuration and collect config changes.
 */
internal class LoadConfigAction(
    private val chatStateHolder: ChatStateHolder
) {
    suspend operator fun invoke() {
        // Any failure while loading or collecting, other than cancellation, is logged and swallowed, not rethrown.
        try {
            chatStateHolder.modelPreferences.load()
            chatStateHolder.appSettings.load()
            // Both loads finish first; collect suspends here until configFlow completes or fails.
            chatStateHolder.appSettings.configFlow.collect(StateUpdateCollector(chatStateHolder))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ApiConfigDelegate", "initializefeatureconfigurationmapwhenoutwrong", e)
        }
    }
}
