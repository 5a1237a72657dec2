/*
 * Keeps a coroutine collecting scrollToBottomEvent and hands each event to an AutoScrollCollector,
 * which scrolls scrollState to the bottom whenever autoScrollToBottom is true.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class AutoScrollToBottomLoop(
    private val scrollToBottomEvent: SharedFlow<Unit>,
    private val scrollState: ScrollState,
    private val autoScrollToBottom: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used, and the loop runs until the calling coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting a SharedFlow never completes normally.
        scrollToBottomEvent.collect(
            AutoScrollCollector(
                scrollState,
                autoScrollToBottom
            )
        )
    }

}
