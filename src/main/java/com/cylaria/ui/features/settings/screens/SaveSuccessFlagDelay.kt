/*
 * Stores a save-success flag delay of 3000 ms in the display preferences and, once that suspending
 * save returns, raises the flag that shows the save-success message.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager
import kotlinx.coroutines.CoroutineScope

internal class SaveSuccessFlagDelay(
  private val displayPreferencesManager: DisplayPreferencesManager,
  private val showSaveSuccessMessage: MutableState<Boolean>
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    val delayMillis: Int = 3000
    displayPreferencesManager.saveDisplayPreferences(saveSuccessFlagDelay = delayMillis)
    showSaveSuccessMessage.value = true
  }
}
