/*
 * Draws one row of a reorderable chat history list: an optional accent bar when chats are grouped
 * by character card, then a swipeable box holding one start action and one end action around the
 * row body. The row takes the primary container colors when the history key held by onAction
 * equals this item's key. Those colors, the drag flag and the item scope all pass on to
 * ReorderableItemRow.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import callbacks.UnaryFunction
import com.cylaria.ui.features.chat.viewmodel.HistoryDisplayMode
import me.saket.swipe.SwipeAction
import me.saket.swipe.SwipeableActionsBox
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * The constructor captures the per-item data, and invoke reads it again on each recomposition.
 */
class ReorderableItemContent(
    private val onAction: SwipeItem,
    private val itemKey: String,
    private val title: HistoryDisplayMode,
    private val startActions: SwipeAction,
    private val endActions: SwipeAction,
    private val displayName: String,
    private val expandedState: UnaryFunction,
    private val itemHolder: MutableState<Any?>,
    private val selectedKeys: Set<Any?>,
    private val selectedCount: List<Any?>
) {

    /**
     * The reorderable list supplies the item scope and drag flag, and both are handed unchanged to
     * ReorderableItemRow.
     */
    @Composable
    fun invoke(
        reorderableCollectionItemScope: ReorderableCollectionItemScope,
        isDragging: Boolean
    ) {
        // For example, if the current history key is "a", only the row whose itemKey is "a" gets
        // primaryContainer with onPrimaryContainer. Every other row gets surface with onSurface.
        val isSelected = onAction.history.key == itemKey
        val containerColor = if (isSelected) {
            MaterialTheme.colorScheme.primaryContainer
        } else {
            MaterialTheme.colorScheme.surface
        }
        val contentColor = if (isSelected) {
            MaterialTheme.colorScheme.onPrimaryContainer
        } else {
            MaterialTheme.colorScheme.onSurface
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Other display modes draw no bar, so their swipe box starts at the row's edge.
            if (title == HistoryDisplayMode.BY_CHARACTER_CARD) {
                // Thin accent bar in front of chats grouped by character card
                Box(
                    modifier = Modifier
                        .width(32.dp)
                        .padding(start = 16.dp, end = 8.dp)
                ) {
                    // The 2dp-by-50dp bar sits centered in a 32dp slot with 16dp start and 8dp end
                    // padding. Its 1dp corner radius is half its width, so both ends are fully
                    // rounded.
                    Box(
                        modifier = Modifier
                            .width(2.dp)
                            .height(50.dp)
                            .align(Alignment.Center)
                            .background(
                                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                RoundedCornerShape(1.dp)
                            )
                    )
                }
            }
            // weight(1f) gives the swipe box all the width left after the optional 32dp bar.
            Box(modifier = Modifier.weight(1f)) {
                // Each side holds a single action that fires once the swipe passes 100dp. The clip
                // keeps the revealed action background inside the medium shape.
                SwipeableActionsBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(MaterialTheme.shapes.medium),
                    startActions = listOf(startActions),
                    endActions = listOf(endActions),
                    swipeThreshold = 100.dp
                ) {
                    // The arguments are positional, so their order must match ReorderableItemRow's
                    // parameter list exactly.
                    ReorderableItemRow(
                        isDragging,
                        containerColor,
                        onAction,
                        displayName,
                        expandedState,
                        itemHolder,
                        reorderableCollectionItemScope,
                        selectedKeys,
                        contentColor,
                        selectedCount
                    )
                }
            }
        }
    }
}
