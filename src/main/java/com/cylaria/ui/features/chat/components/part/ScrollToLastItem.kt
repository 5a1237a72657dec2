/*
 * Builds a coroutine block that animates the list to its last line and does nothing when lines is
 * empty.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

fun scrollToLastItem(lines: List<String>, dialogListState: LazyListState): suspend CoroutineScope.() -> Unit = {
    if (lines.isNotEmpty()) {
        dialogListState.animateScrollToItem(lines.lastIndex)
    }
}
