package com.cylaria.ui.features.startup.screens

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.MutableState as f1_2
import androidx.compose.ui.input.pointer.PointerInputChange as s_2
import androidx.compose.ui.input.pointer.PointerInputScope as w_2

class PointerOffsetHandler(private val offsetDelegate: f1_2<Offset>) : suspend (w_2) -> Unit {
    override suspend fun invoke(pointerInputScope: w_2) {
        // Every drag is forwarded to applyDrag, which holds the same offset delegate.
        pointerInputScope.detectDragGestures { change, dragAmount -> applyDrag(offsetDelegate, change, dragAmount) }
    }

    companion object {
        // Consumes the drag change and adds the drag amount to the stored offset.
        @JvmStatic
        fun applyDrag(offsetDelegate: f1_2<Offset>, change: s_2, dragAmount: Offset) {
            change.consume()
            // The new offset is the stored offset plus the drag amount.
            val newOffset = offsetDelegate.value + dragAmount
            offsetDelegate.value = newOffset
        }
    }
}
