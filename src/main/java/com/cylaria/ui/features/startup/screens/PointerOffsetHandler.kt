package com.cylaria.ui.features.startup.screens

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

class PointerOffsetHandler(private val offsetDelegate: MutableState<Offset>) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        // Every drag is forwarded to applyDrag, which holds the same offset delegate.
        pointerInputScope.detectDragGestures { change, dragAmount -> applyDrag(offsetDelegate, change, dragAmount) }
    }

    companion object {
        // Consumes the drag change and adds the drag amount to the stored offset.
        @JvmStatic
        fun applyDrag(offsetDelegate: MutableState<Offset>, change: PointerInputChange, dragAmount: Offset) {
            change.consume()
            // The new offset is the stored offset plus the drag amount.
            val newOffset = offsetDelegate.value + dragAmount
            offsetDelegate.value = newOffset
        }
    }
}
