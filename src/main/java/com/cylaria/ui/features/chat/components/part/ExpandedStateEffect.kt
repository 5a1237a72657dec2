/*
 * Makes expanded follow expandThinkingProcess while thinking is in progress, and collapses it to
 * false once thinking ends.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState

fun ExpandedStateEffect(
    isThinkingInProgress: Boolean,
    expandThinkingProcess: MutableState<Boolean>,
    expanded: MutableState<Boolean>,
) {
    expanded.value = if (isThinkingInProgress) {
        expandThinkingProcess.value
    } else {
        false
    }
}
