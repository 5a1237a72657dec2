package com.cylaria.services.core

import com.cylaria.util.AppLog

/**
 * Load configuration and collect config changes.
 */
internal class LoadConfigAction(
    private val chatStateHolder: ChatStateHolder
) {
    suspend operator fun invoke() {
        // Any failure while loading or collecting is logged and swallowed, not rethrown.
        try {
            chatStateHolder.modelPreferences.load()
            chatStateHolder.appSettings.load()
            // Both loads finish first; collect suspends here until configFlow completes or fails.
            chatStateHolder.appSettings.configFlow.collect(StateUpdateCollector(chatStateHolder))
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ApiConfigDelegate", "initializefeatureconfigurationmapwhenoutwrong", e)
        }
    }
}
