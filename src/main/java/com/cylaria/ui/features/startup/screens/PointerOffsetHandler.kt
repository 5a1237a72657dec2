package com.cylaria.ui.features.startup.screens

import androidx.compose.foundation.gestures.j0_2
import androidx.compose.runtime.f1_2
import androidx.compose.ui.input.pointer.s_2
import androidx.compose.ui.input.pointer.w_2
import com.cylaria.ui.features.settings.screens.CollectionUtils

class PointerOffsetHandler(private val offsetDelegate: f1_2) : suspend (w_2) -> Unit {
    override suspend fun invoke(pointerInputScope: w_2) {
        // Every drag is forwarded to applyDrag through CollectionUtils with kind 26, which holds
        // the same offset delegate.
        j0_2.e(pointerInputScope, null, CollectionUtils(offsetDelegate, 26), 7)
    }

    companion object {
        // Consumes the drag change and adds the drag amount to the stored offset.
        @JvmStatic
        fun applyDrag(offsetDelegate: f1_2, change: s_2, dragAmount: x0.b_2) {
            change.a()
            // The new offset is the stored offset plus the drag amount. It is rewrapped in x0.b_2
            // so the delegate's value always keeps that type.
            val newOffset = x0.b_2.i((offsetDelegate.value as x0.b_2).a, dragAmount.a)
            offsetDelegate.value = x0.b_2(newOffset)
        }
    }
}
