/*
 * Waits two seconds, then sets the success flag to false so the import message hides itself; if
 * the coroutine is cancelled during the delay, the flag stays unchanged.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HideImportSuccessAction(
    private val showImportSuccessMessage: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(2000)
        showImportSuccessMessage.value = false
    }
}
