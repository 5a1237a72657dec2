/*
 * Saves one integer display setting and then raises the success flag, wrapped in a class usable as
 * a suspending block on a coroutine scope.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

private suspend fun saveDisplaySettingAction(
    displayPreferencesManager: DisplayPreferencesManager,
    settingValue: Int,
    showSaveSuccessMessage: MutableState<Boolean>
) {
    displayPreferencesManager.update(settingValue = settingValue)
    // The flag is set only after update returns, so an update that throws leaves it unchanged.
    showSaveSuccessMessage.setFlag(true)
}

/** [saveDisplaySettingAction] as the coroutine block BatchAssignAction launches; [continuation] is unused. */
class SaveDisplaySettingAction(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val settingValue: Int,
    private val showSaveSuccessMessage: MutableState<*>,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The cast is unchecked, so the caller must pass a MutableState that holds a Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        saveDisplaySettingAction(displayPreferencesManager, settingValue, showSaveSuccessMessage as MutableState<Boolean>)
}
