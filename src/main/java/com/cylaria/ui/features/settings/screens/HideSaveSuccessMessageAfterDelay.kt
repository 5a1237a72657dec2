/*
 * Suspends for 1500 ms, then sets the flag to false; cancelling during the wait leaves the flag
 * unchanged.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

suspend fun HideSaveSuccessMessageAfterDelay(showSaveSuccessMessage: MutableState<Boolean>) {
    kotlinx.coroutines.delay(1500)
    showSaveSuccessMessage.value = false
}
