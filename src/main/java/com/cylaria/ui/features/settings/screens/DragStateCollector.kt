/*
 * Mirrors drag gestures from an interaction source into a Boolean state.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

suspend fun collectDragState(
    interactionSource: InteractionSource,
    isDragging: MutableState<Boolean>,
) {
    // Collects until the calling coroutine is cancelled; other interaction types leave the flag
    // unchanged.
    interactionSource.interactions.collect { interaction ->
        when (interaction) {
            is DragInteraction.Start -> isDragging.value = true
            is DragInteraction.Stop, is DragInteraction.Cancel -> isDragging.value = false
        }
    }
}
