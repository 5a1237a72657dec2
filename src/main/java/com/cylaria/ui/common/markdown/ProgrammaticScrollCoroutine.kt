package com.cylaria.ui.common.markdown

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls to the bottom while auto-scroll is on. The scroll is flagged as programmatic so
 * AutoScrollCheckCoroutine does not count it as user input.
 */
class ProgrammaticScrollCoroutine(val isShowingCode: Boolean, val verticalScrollState: ScrollState, val autoScrollEnabled: MutableState<Boolean>, val isProgrammaticScroll: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isShowingCode || !autoScrollEnabled.value) return
        isProgrammaticScroll.value = true
        try {
            // Wait for the next frame before scrolling
            withFrameNanos {
            }
            // maxValue is read after the frame, so it includes the latest layout.
            val target = verticalScrollState.maxValue
            verticalScrollState.animateScrollBy((target - verticalScrollState.value).toFloat())
        } finally {
            // Cleared even on cancellation, or later hand scrolls would be ignored.
            isProgrammaticScroll.value = false
        }
    }

    companion object {
        /** The frame callback [invoke] waits on: it only marks the next frame, and does nothing with its time. */
        @JvmStatic
        fun onFrame(frameTimeNanos: Long) = Unit
    }
}
