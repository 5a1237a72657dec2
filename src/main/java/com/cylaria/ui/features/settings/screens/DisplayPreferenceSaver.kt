/*
 * Saves a display preference and then raises the save-success flag, wrapped as a suspend function
 * object that can be launched as a coroutine block.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

private suspend fun saveDisplayPreference(displayPreferencesManager: DisplayPreferencesManager, value: Int, showSaveSuccessMessage: MutableState<Boolean>) {
    displayPreferencesManager.setPreference(value = value)
    // Set only after setPreference returns, so an exception there leaves the flag unchanged.
    showSaveSuccessMessage.value = true
}

/** [saveDisplayPreference] as the coroutine block BatchAssignAction launches; [continuation] is unused. */
class DisplayPreferenceSaver(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val value: Int,
    private val showSaveSuccessMessage: MutableState<*>,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The cast is unchecked, so callers must pass a state that holds Boolean; a mismatch is not
     * caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        saveDisplayPreference(displayPreferencesManager, value, showSaveSuccessMessage as MutableState<Boolean>)
}
