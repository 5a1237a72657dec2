/*
 * A drag handler that moves a floating button by adding each drag delta to a shared MutableState
 * offset, clamped so the button stays mostly on screen.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Offsets are zero or negative, measured back from the resting corner. For example, with
 * maxWidthPx 1080 and 16dp as 42px, x is held in [-(1080 - 84 - 100), 0] = [-896, 0]. A null
 * offset starts from (0, 0).
 */
internal suspend fun PointerInputScope.fabDrag(
    density: Density,
    maxWidthPx: Float,
    maxHeightPx: Float,
    fabOffset: MutableState<FabPosition?>
) {
    // Create Drag Gesture detecting coroutine
    detectDragGestures(
        onDrag = { change, dragAmount ->
            change.consume()
            val current = (fabOffset.value ?: FabPosition(0f, 0f))
            // Convert base padding to px
            val paddingPx = with(density) { 16.dp.toPx() }
            val offset = FabPosition(
                (current.x + dragAmount.x).coerceIn(
                    -(maxWidthPx - paddingPx * 2 - 100f),
                    0f
                ), // Keep FAB mostly on screen
                (current.y + dragAmount.y).coerceIn(
                    -(maxHeightPx - paddingPx * 2 - 100f),
                    0f
                )
            )
            fabOffset.value = offset
        }
    )
}
