/*
 * Watches the scroll range of a ScrollState and passes each new maximum to an AutoScrollCollector,
 * together with the auto-scroll flag and its callback, the drag state and the scroll-button state.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun observeScrollMaxValue(
    scrollState: ScrollState,
    autoScrollToBottom: Boolean,
    onAutoScrollToBottomChange: (Boolean) -> Unit,
    isDragged: State<Boolean>,
    showScrollButton: MutableState<Boolean>
) {
    // A mutable box, seeded with the current maximum, lets the collector compare each new maximum
    // with the previous one and update it between emissions.
    val lastMaxValue = Ref.IntRef()
    lastMaxValue.element = scrollState.maxValue

    // Only real changes reach the collector, and the call suspends until its coroutine is
    // cancelled.
    snapshotFlow { scrollState.maxValue }
        .distinctUntilChanged()
        .collect(
            AutoScrollCollector(
                scrollState,
                lastMaxValue,
                autoScrollToBottom,
                onAutoScrollToBottomChange,
                isDragged,
                showScrollButton
            )
        )
}
