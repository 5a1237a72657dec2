/*
 * Animates a ScrollState to its bottom only when AgentRepository.isExpanded accepts the expanded
 * state and auto-scroll is enabled, and flags the scroll as programmatic while it runs.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

suspend fun ProgrammaticScrollEffect(
    scrollState: ScrollState,
    expanded: MutableState<Boolean>,
    autoScrollEnabled: MutableState<Boolean>,
    isProgrammaticScroll: MutableState<Boolean>,
) {
    if (!AgentRepository.isExpanded(expanded) || !autoScrollEnabled.value) return
    // ScrollTrackingEffect reads this flag so the animation does not count as user interaction;
    // the finally clears it even if the scroll is cancelled.
    isProgrammaticScroll.value = true
    try {
        // wait for the next frame before scrolling
        withFrameNanos { }
        val maxOffset = scrollState.maxValue
        val currentOffset = scrollState.value
        scrollState.animateScrollBy((maxOffset - currentOffset).toFloat())
    } finally {
        isProgrammaticScroll.value = false
    }
}
