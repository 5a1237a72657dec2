/*
 * Performs one animated scroll of scrollState to its current maximum when autoScrollToBottom is
 * true, the same step AutoScrollCollector performs for each event.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ScrollToBottomOnce(
    private val scrollState: ScrollState,
    private val autoScrollToBottom: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (autoScrollToBottom.value) {
            try {
                val max = scrollState.maxValue
                // A failing scroll is caught, so the calling coroutine finishes without an
                // exception.
                scrollState.animateScrollTo(max)
            } catch (e: Exception) {
                // Scroll failures are ignored.
            }
        }
    }

}
