/*
 * A suspend block whose mode flag is fixed when the object is built, so each mode needs a new
 * instance. Setting the shared rectangle to null stops the drawer from painting it.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope

/** Clears the selection rectangle once box selection mode is off. */
class SelectionRectResetAction(
    val isBoxSelectionMode: Boolean,
    val selectionRectDelegate: MutableState<Rect?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!isBoxSelectionMode) {
            selectionRectDelegate.value = null
        }
    }
}
