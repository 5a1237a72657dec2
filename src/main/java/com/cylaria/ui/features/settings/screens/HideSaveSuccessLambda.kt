/*
 * Works as a suspend function object taking a CoroutineScope, so it fits where a launch block is
 * expected; if the coroutine is cancelled during the wait, the flag stays true.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HideSaveSuccessLambda(
    private val showSaveSuccessMessage: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Hide the save confirmation after two seconds
        delay(2000L)
        showSaveSuccessMessage.value = false
    }
}
