/*
 * Hides the save-success message three seconds after the effect starts. If the coroutine is
 * cancelled during the delay, the flag is left unchanged.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HideSaveSuccessEffect(
    private val showSaveSuccessMessage: MutableState<Boolean>,
) {
    suspend operator fun invoke(lifecycleScope: CoroutineScope) {
        delay(3000)
        showSaveSuccessMessage.value = false
    }
}
