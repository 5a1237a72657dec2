/*
 * Sets both shared drag totals back to zero when invoked; the scope and the float argument are
 * never read.
 */
package com.cylaria.ui.main.layout

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class DragResetFloatLambda(
    private val currentDrag: MutableState<Float>,
    private val verticalDrag: MutableState<Float>
) {
    suspend fun invoke(scope: CoroutineScope, value: Float) {
    currentDrag.value = 0f
    verticalDrag.value = 0f
    }
}
