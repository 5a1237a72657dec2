/*
 * Draws one reorderable chat row from a SwipeItem. The row has a drag handle tied to the reorder
 * library's item scope, the title, the parent entry's title when parentId matches an entry in
 * chatHistories, a small progress indicator when the item's id is in selectedItems, and a pin icon
 * when the item is pinned. A press sets the caller-owned isRowPressed to true until the pointer is
 * released, and a tap passes the whole SwipeItem to onClick. For accessibility, the row carries
 * the description, the state text and the handle label, while its visible text column is hidden.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.PushPin
import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import androidx.compose.material.icons.filled.Folder
import sh.calvin.reorderable.ReorderableCollectionItemScope
import text.StringUtils

/**
 * Row content of a reorderable chat entry: drag handle, title, optional parent folder,
 * a progress indicator while the entry is busy and a pin marker.
 */
class ReorderableChatItemContent(
    private val swipeItem: SwipeItem,
    private val itemTitle: String,
    private val onClick: (SwipeItem) -> Unit,
    private val isRowPressed: MutableState<Boolean>,
    private val reorderState: ReorderableCollectionItemScope,
    private val selectedItems: Set<String>,
    private val accentColor: Color,
    private val chatHistories: List<ChatHistory>,
) {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxWidth()) {
            val item = swipeItem.item
            // The row's contentDescription uses StringUtils.truncate with 20 as its first
            // argument. The visible title below is the full string, cut only visually by the
            // ellipsis.
            val trimmedTitle = StringUtils.truncate(20, item.title)
            // When displayName is null, itemTitle is used instead. This value appears only as the
            // state description and is never drawn.
            val displayTitle = item.displayName ?: itemTitle
            val parentId = item.parentId
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .semantics {
                        contentDescription = trimmedTitle
                        stateDescription = displayTitle
                    }
                    .pointerInput(Unit) {
                        // onPress suspends in tryAwaitRelease until the pointer lifts or the
                        // gesture is cancelled, then clears the flag. This ensures a cancelled
                        // press still leaves isRowPressed at false.
                        detectTapGestures(
                            onPress = {
                                isRowPressed.value = true
                                tryAwaitRelease()
                                isRowPressed.value = false
                            },
                            onTap = { onClick(swipeItem) },
                        )
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val dragLabel = stringResource(R.string.drag_item, item.title)
                // The empty onClick is intentional because the button only serves as the drag
                // handle. draggableHandle is an extension inside ReorderableCollectionItemScope,
                // so dragging starts from this icon only and needs with(reorderState).
                IconButton(
                    onClick = {},
                    modifier = with(reorderState) { Modifier.draggableHandle() }
                        .semantics { contentDescription = dragLabel },
                ) {
                    // The icon has no description of its own because the enclosing button's
                    // semantics already supplies dragLabel.
                    Icon(Icons.Default.DragHandle, contentDescription = null, tint = accentColor)
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The row already describes the entry, so the text column is hidden from accessibility.
                Column(modifier = Modifier.weight(1f).semantics { invisibleToUser() }) {
                    Text(
                        text = item.title,
                        color = accentColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (parentId != null) {
                        // The parent is found by a linear search of chatHistories on each
                        // composition. If parentId matches no entry, the folder line is skipped
                        // entirely instead of showing an empty label.
                        val parent = chatHistories.firstOrNull { it.id == parentId }
                        if (parent != null) {
                            Spacer(modifier = Modifier.height(2.dp))
                            Row(
                                modifier = Modifier.semantics { invisibleToUser() },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    Icons.Filled.Folder,
                                    contentDescription = null,
                                    modifier = Modifier.size(14.dp),
                                    tint = accentColor.copy(alpha = 0.6f),
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = parent.title,
                                    color = accentColor.copy(alpha = 0.6f),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                }
                // The indicator shows whenever item.id is a member of selectedItems. Each mark is
                // drawn only when its own condition holds, so the indicator and the pin can appear
                // together, with the indicator first.
                if (selectedItems.contains(item.id)) {
                    Spacer(modifier = Modifier.width(4.dp))
                    CircularProgressIndicator(
                        modifier = Modifier.size(12.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                        strokeWidth = 1.5.dp,
                    )
                }
                if (item.isPinned) {
                    Spacer(modifier = Modifier.width(8.dp))
                    // The pin has a null description and sits outside the hidden column, but no
                    // other semantics in this row report the pinned state.
                    Icon(
                        Icons.Default.PushPin,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = accentColor.copy(alpha = 0.6f),
                    )
                }
            }
        }
    }
}
