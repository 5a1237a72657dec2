/*
 * Clears the horizontal and vertical drag totals to zero on invoke, ignoring both the scope and
 * the offset passed in.
 */
package com.cylaria.ui.main.layout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

internal class DragResetLambda(
    private val currentDrag: MutableState<Float>,
    private val verticalDrag: MutableState<Float>
) {
    suspend fun invoke(scope: CoroutineScope, value: Offset) {
    currentDrag.value = 0f
    verticalDrag.value = 0f
    }
}
