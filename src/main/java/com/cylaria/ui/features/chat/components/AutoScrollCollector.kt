package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the message column's height: when it grows while auto-scroll is on and the user is not
 * dragging, the column scrolls to its new bottom; otherwise the scroll-to-bottom button shows.
 * A drag turns auto-scroll off.
 */
class AutoScrollCollector(
    private val scrollState: ScrollState,
    private val lastMaxValue: Ref.IntRef,
    private val autoScrollToBottom: Boolean,
    private val onAutoScrollToBottomChange: (Boolean) -> Unit,
    private val isDragged: State<Boolean>,
    private val showScrollButton: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val grew = value > lastMaxValue.element
        lastMaxValue.element = value
        if (!grew) return
        if (isDragged.value) {
            onAutoScrollToBottomChange(false)
            showScrollButton.value = true
        } else if (autoScrollToBottom) {
            scrollState.scrollTo(value)
            showScrollButton.value = false
        } else {
            showScrollButton.value = true
        }
    }
}
