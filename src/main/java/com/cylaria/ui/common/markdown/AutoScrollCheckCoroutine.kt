/*
 * Checks scroll state for a code view: a scroll the user starts marks that they have interacted,
 * and once scrolling stops, auto-scroll stays on only near the bottom. isProgrammaticScroll, which
 * ProgrammaticScrollCoroutine sets, keeps its own animated scrolls from counting as user input.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AutoScrollCheckCoroutine(val isShowingCode: Boolean, val verticalScrollState: ScrollState, val isProgrammaticScroll: MutableState<Boolean>, val userHasInteractedWithScroll: MutableState<Boolean>, val autoScrollEnabled: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isShowingCode) return
        if (verticalScrollState.isScrollInProgress) {
            if (!isProgrammaticScroll.value) {
                userHasInteractedWithScroll.value = true
                return
            }
            return
        }
        if (!userHasInteractedWithScroll.value || isProgrammaticScroll.value) return

        // Auto-scroll stays on while the user is within 80px of the bottom
        val v = verticalScrollState.value
        // For example, maxValue 2000 with value 1950 leaves 50, so auto-scroll is turned on; value
        // 1900 leaves 100 and turns it off.
        val distanceFromBottom = verticalScrollState.maxValue - v
        autoScrollEnabled.value = distanceFromBottom <= 80
    }
}
