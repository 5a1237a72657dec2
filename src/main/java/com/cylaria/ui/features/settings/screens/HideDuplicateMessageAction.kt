/*
 * Waits 1500 ms, then clears the flag; if cancelled during the wait, the flag stays as it was.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HideDuplicateMessageAction(showDuplicateSuccessMessage: MutableState<Boolean>) {
    delay(1500)
    showDuplicateSuccessMessage.value = false
}
