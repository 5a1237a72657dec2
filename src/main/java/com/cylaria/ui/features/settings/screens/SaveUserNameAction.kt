/*
 * Saves the typed user name to the display preferences and then raises the save-success flag.
 * SaveUserNameAction wraps that call as a suspend lambda over a coroutine scope and casts its
 * untyped holders back to their expected types.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager

suspend fun saveUserName(
    displayPreferencesManager: DisplayPreferencesManager,
    userNameInput: MutableState<String>,
    showSaveSuccessMessage: MutableState<Boolean>,
): Unit { displayPreferencesManager.updatePreferences(
                                                userName = userNameInput.value
                                            )
                                            // The flag is set only after updatePreferences
                                            // returns, so if that call throws, the flag is left as
                                            // it was.
                                            showSaveSuccessMessage.value = true }

/** [saveUserName] as the coroutine block BatchAssignAction launches; [continuation] is unused. */
class SaveUserNameAction(
    private val displayPreferencesManager: DisplayPreferencesManager,
    private val userNameInput: MutableState<*>,
    private val showSaveSuccessMessage: MutableState<*>,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The suppression covers the unchecked casts; a holder with the wrong value type fails only
     * when its value is read or written.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        saveUserName(displayPreferencesManager, userNameInput as MutableState<String>, showSaveSuccessMessage as MutableState<Boolean>)
}
