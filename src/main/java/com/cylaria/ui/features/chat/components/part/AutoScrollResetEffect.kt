/*
 * Re-arms auto-scroll whenever AgentRepository.isExpanded accepts the expanded state, and clears
 * the manual-scroll flag that ScrollTrackingEffect sets.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState

fun AutoScrollResetEffect(
    expanded: MutableState<Boolean>,
    autoScrollEnabled: MutableState<Boolean>,
    userHasInteractedWithScroll: MutableState<Boolean>,
) {
    if (AgentRepository.isExpanded(expanded)) {
        autoScrollEnabled.value = true
        userHasInteractedWithScroll.value = false
    }
}
