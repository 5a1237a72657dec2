/*
 * Writes a captured flag to the display preferences and then raises a success state that the UI
 * observes.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the flag in the display preferences, then shows the save success message.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod", "ViewModelForwarding")
internal class SaveDisplayPreferencesLambda(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val isEnabled: Boolean,
    private val showSaveSuccessMessage: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both steps run in order inside the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        displayPreferencesManager
            .updatePreferences(messagesPerPage = isEnabled)
        // The message is set only after `updatePreferences` returns. If the update throws, it is
        // never shown.
        showSaveSuccessMessage.value = true
    }
}
