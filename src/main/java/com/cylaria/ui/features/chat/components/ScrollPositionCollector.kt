/*
 * Watches a flow of scroll positions and reports a dismiss direction only while the user is
 * actively scrolling. Scrolling backwards with autoDismiss and scrollState both true calls
 * onScrollDismiss(false) and sets dismissedFlag. Reaching the end of the content with autoDismiss
 * false calls onScrollDismiss(true) and clears the flag. The shared lastIndex keeps the previous
 * position between emissions.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

private class ScrollPositionCollector(
    private val stateE: androidx.compose.foundation.ScrollState,
    private val lastIndex: Ref.IntRef,
    private val autoDismiss: Boolean,
    private val onScrollDismiss: (Boolean) -> Unit,
    private val scrollState: State<Boolean>,
    private val dismissedFlag: MutableState<Boolean>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val scrolling = value
        // Only react to scroll changes made while the user is actively scrolling
        if (stateE.isScrollInProgress) {
            // For example, if the last position was 300 and the new one is 250, this branch runs.
            // An equal position of 300 falls to the else branch instead.
            if (scrolling < lastIndex.element) {
                if (autoDismiss && scrollState.value) {
                    onScrollDismiss(false)
                    dismissedFlag.value = true
                }
            } else {
                // Reached the end of the scrollable content
                if (stateE.value >= stateE.maxValue) {
                    if (!autoDismiss) {
                        onScrollDismiss(true)
                        dismissedFlag.value = false
                    }
                }
            }
        }
        // The position is recorded on every emission, even when no user scroll is in progress.
        // Without this, the next user-driven comparison would be made against an old position.
        lastIndex.element = scrolling
    }
}
