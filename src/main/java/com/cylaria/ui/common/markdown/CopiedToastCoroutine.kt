/*
 * Shows the copied toast by setting its flag, then clears it after 1.5 seconds. If the coroutine
 * is cancelled during the delay, the flag stays true.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CopiedToastCoroutine(val showCopiedToast: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showCopiedToast.value = true
        delay(1500L)
        showCopiedToast.value = false
    }
}
