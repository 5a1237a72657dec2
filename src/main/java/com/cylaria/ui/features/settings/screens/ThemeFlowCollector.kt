/*
 * Animates the list to the last chat message; the empty check avoids scrolling to index -1 when
 * there are no messages.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

suspend fun ThemeFlowCollector(chatMessages: SnapshotStateList<*>, listState: LazyListState) {
    if
            (!chatMessages.isEmpty()) {
        listState.animateScrollToItem(chatMessages.lastIndex)
    }
}
