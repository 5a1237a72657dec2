/*
 * Function object for a coroutine that jumps a lazy list to its last line. invoke returns
 * COROUTINE_SUSPENDED when scrollToItem suspends, so the caller is resumed later through the given
 * continuation; otherwise it returns Unit. An empty list returns Unit at once, without scrolling.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.lazy.LazyListState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** Scrolls the list to its last line when there is at least one line. */
class ScrollToLastLine(
    val field_lines: List<String>,
    val field_listState: LazyListState,
    continuation: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (!field_lines.isEmpty()) {
            // With three lines, the target is index 2.
            val lastIndex = field_lines.lastIndex
            if (suspend { field_listState.scrollToItem(lastIndex) }.startCoroutineUninterceptedOrReturn(continuation) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
