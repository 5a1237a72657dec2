/*
 * Resets the shared save-success flag to false after a 2000 ms delay, returning at once if it is
 * already false.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class HideSaveSuccessAction(
    private val showSaveSuccess: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (showSaveSuccess.value) {
            delay(2000)
            showSaveSuccess.value = false
        }
    }
}
