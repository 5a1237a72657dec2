/*
 * Records manual scrolling and then turns auto-scroll on or off, but only while
 * AgentRepository.isExpanded accepts the expanded state.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

fun ScrollTrackingEffect(
    scrollState: ScrollState,
    expanded: MutableState<Boolean>,
    isProgrammaticScroll: MutableState<Boolean>,
    userHasInteractedWithScroll: MutableState<Boolean>,
    autoScrollEnabled: MutableState<Boolean>,
) {
    if (AgentRepository.isExpanded(expanded)) {
        if (scrollState.isScrollInProgress) {
            // Scrolls started by ProgrammaticScrollEffect set isProgrammaticScroll and are skipped
            // here.
            if (!isProgrammaticScroll.value) {
                userHasInteractedWithScroll.value = true
            }
        } else if (userHasInteractedWithScroll.value && !isProgrammaticScroll.value) {
            // auto-scroll resumes once the user is within 80 px of the bottom
            val isAtBottom = scrollState.value >=
                (scrollState.maxValue - 80)
            // For example, with maxValue 1000, a value of 930 passes (930 >= 920) and enables
            // auto-scroll, while 900 disables it.
            autoScrollEnabled.value = isAtBottom
        }

    }
}
