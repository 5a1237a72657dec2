/*
 * Sets the given flag to false after suspending for 3000 ms, so a caller that runs it in a
 * coroutine hides the import error three seconds later.
 */
package com.cylaria.ui.features.settings.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HideImportErrorAfterDelay(
    private val showImportErrorMessage: androidx.compose.runtime.MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        showImportErrorMessage.value = false
    }
}
