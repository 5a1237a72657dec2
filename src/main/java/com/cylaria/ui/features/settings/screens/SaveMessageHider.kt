/*
 * Waits 2000 ms, then sets showSaveSuccessMessage to false to hide the message.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun SaveMessageHider(showSaveSuccessMessage: MutableState<Boolean>) {
    delay(2000)
    showSaveSuccessMessage.value = false
}
