/*
 * Waits 1.5 seconds, then hides the save-success flag; if cancelled during the wait, the flag
 * stays set.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun hideSaveSuccessMessage(showSaveSuccessMessage: MutableState<Boolean>) {
    delay(1500)
    showSaveSuccessMessage.value = false
}
