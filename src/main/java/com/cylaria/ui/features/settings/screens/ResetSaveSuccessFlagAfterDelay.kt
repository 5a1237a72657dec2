/*
 * After suspending for 1500 ms, sets the given state to false, which recomposes readers of that
 * state.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

suspend fun ResetSaveSuccessFlagAfterDelay(showSaveSuccessMessage: MutableState<Boolean>) {
    kotlinx.coroutines.delay(1500)
    showSaveSuccessMessage.value = false
}
