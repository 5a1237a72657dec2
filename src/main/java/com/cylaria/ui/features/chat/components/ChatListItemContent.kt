/*
 * Draws one row of a chat-history lazy list, choosing its layout from the runtime type of the item
 * at the given index. Header rows show a character chip and chevron, and a tap flips that header's
 * key in the shared CollapsedCharactersState. Card rows flip their key in expandStates on tap, and
 * a long press writes sessionId and the card key into editingText and draftText. Swipe rows wrap
 * SwipeableChatRow in delete and edit swipe actions inside a reorderable item keyed by chat id.
 * Every state holder comes from the caller, and invoke must run inside a lazy list item so it has
 * a LazyItemScope.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.chat.viewmodel.HistoryDisplayMode
import me.saket.swipe.SwipeAction
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.ReorderableItem
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight

/**
 * Holds no state of its own: each MutableState and callback is owned by the caller, and this class
 * only reads or writes them. Only `items` decides which row is drawn; `expandedIds` and `itemList`
 * are passed through unchanged to SwipeableChatRow.
 */
class ChatListItemContent(
    val items: List<ChatItem>,
    val state: CollapsedCharactersState,
    val onToggle: (SwipeItem) -> Unit,
    val reorderableState: ReorderableLazyListState,
    val context: Context,
    val characters: MutableState<List<CharacterCard>>,
    val expandStates: PersistedState3<Set<String>>,
    val chatMode: HistoryDisplayMode,
    val sessionId: String,
    val editingText: MutableState<String?>,
    val draftText: MutableState<String?>,
    val swipeState: MutableState<SwipeItem?>,
    val query: String,
    val onAction: (String) -> Unit,
    val pendingState: MutableState<Boolean>,
    val expandedIds: Set<String>,
    val itemList: List<ChatItem>
) {
    /**
     * Declared as an operator so an instance can be called like a function, e.g. content(this,
     * index). The index must lie within `items`, otherwise the list lookup throws before anything
     * is drawn.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        // The `when` branches on the smart-cast subtype; any ChatItem that is not a header, card
        // or swipe item reaches the last branch and throws.
        when (val item = items[i]) {
            is HeaderItem -> {
                // `remember` keeps the same PreferencesManager for this row across recompositions
                // instead of fetching it on every frame.
                val preferences = remember { PreferencesManager.getInstance(context) }
                // Matches the header to a character card by name, and the first match wins; when
                // no card has this name, character is null.
                val character = characters.value.firstOrNull { it.name == item.name }
                // With no matching character, the avatar is looked up under an empty id.
                // collectAsState starts at null, so the placeholder icon shows until the flow
                // emits a non-null URI.
                val avatarUri = preferences.avatarUri(character?.id ?: "").collectAsState(initial = null).value
                // A key missing from the collapsed set means expanded. For example, with collapsed
                // = {"Alice"} and item.key = "Alice", the collapsed string is used here and the
                // chevron below points right.
                val stateText = if (!state.collapsed.value.contains(item.key)) {
                    stringResource(R.string.expanded)
                } else {
                    stringResource(R.string.collapsed)
                }
                // The stateDescription lets accessibility services announce expanded or collapsed
                // for the whole header row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 8.dp)
                        .semantics { stateDescription = stateText }
                        .pointerInput(Unit) {
                            // A tap anywhere in the header row toggles this header's key in the
                            // shared collapse state.
                            detectTapGestures { state.toggle(item.key) }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Character chip: avatar and name on a tinted background
                    Row(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .background(
                                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f),
                                RoundedCornerShape(4.dp, 16.dp, 16.dp, 4.dp)
                            )
                            .padding(start = 8.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 24dp circle only gets a tinted fill when there is no avatar image,
                        // so the placeholder icon sits on a visible disc.
                        Box(
                            modifier = Modifier.size(24.dp).clip(CircleShape)
                                .background(
                                    if (avatarUri != null) Color.Transparent
                                    else MaterialTheme.colorScheme.primaryContainer
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            if (avatarUri != null) {
                                // The stored string is parsed into a Uri and loaded asynchronously
                                // by Coil, then cropped to fill the circle.
                                Image(
                                    painter = rememberAsyncImagePainter(Uri.parse(avatarUri)),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize().clearAndSetSemantics {},
                                    contentScale = ContentScale.Crop
                                )
                            } else {
                                // The placeholder icon is 16dp inside the 24dp circle and, like
                                // the image, is removed from the accessibility tree.
                                Icon(
                                    Icons.Default.Person,
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp).clearAndSetSemantics {},
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                        // The name text also clears its semantics, so accessibility services get
                        // the row-level state description set above.
                        Text(
                            text = item.name,
                            modifier = Modifier.clearAndSetSemantics {},
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                    // Fading divider line filling the rest of the row
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(2.dp)
                            .padding(horizontal = 8.dp)
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f),
                                        Color.Transparent
                                    )
                                )
                            )
                    )
                    // Uses the same membership test as stateText: right arrow when collapsed, down
                    // arrow when expanded.
                    Icon(
                        if (state.collapsed.value.contains(item.key)) Icons.Default.KeyboardArrowRight else Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.padding(end = 16.dp).size(24.dp).clearAndSetSemantics {},
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            is CardItem -> {
                // Cards keep their expansion in expandStates, separate from the header collapse
                // state; here too a missing key means expanded.
                val stateText = if (!expandStates.collapsed.value.contains(item.key)) {
                    stringResource(R.string.expanded)
                } else {
                    stringResource(R.string.collapsed)
                }
                // The card row has an optional accent bar followed by the card surface, which
                // takes the remaining width.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Vertical accent bar shown when chats are grouped by character card
                    if (chatMode == HistoryDisplayMode.BY_CHARACTER_CARD) {
                        // The 32dp outer box minus 16dp start and 8dp end padding leaves an 8dp
                        // slot, and the 2dp bar is centred in it.
                        Box(modifier = Modifier.width(32.dp).padding(start = 16.dp, end = 8.dp)) {
                            Box(
                                modifier = Modifier
                                    .width(2.dp)
                                    .height(40.dp)
                                    .align(Alignment.Center)
                                    .background(
                                        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                                        RoundedCornerShape(1.dp)
                                    )
                            )
                        }
                    }
                    // weight(1f) gives the card whatever width the accent bar leaves, or the full
                    // row width in other display modes.
                    Surface(
                        modifier = Modifier.weight(1f).clip(MaterialTheme.shapes.medium)
                            .semantics { stateDescription = stateText }
                            .pointerInput(Unit) {
                                // A long press marks this session and card key as the target of an
                                // edit by setting both states in one callback; a plain tap only
                                // toggles expansion.
                                detectTapGestures(
                                    onLongPress = {
                                        editingText.value = sessionId
                                        draftText.value = item.key
                                    },
                                    onTap = { expandStates.toggle(item.key) }
                                )
                            },
                        shape = MaterialTheme.shapes.medium,
                        color = MaterialTheme.colorScheme.surfaceContainer,
                        shadowElevation = 2.dp
                    ) {
                        // CardItemBody receives the same editingText and expandStates, so it sees
                        // the values that the gestures above write.
                        CardItemBody(item, sessionId, editingText, expandStates)
                    }
                }
            }
            is SwipeItem -> {
                // Swiping for delete hands the item to onToggle; the row itself removes nothing.
                val deleteAction = SwipeAction(
                    onSwipe = { onToggle(item) },
                    icon = { Icon(Icons.Default.Delete, contentDescription = null) },
                    background = MaterialTheme.colorScheme.error
                )
                // The edit swipe only stores the item in swipeState, and the caller decides what
                // to show for it.
                val editAction = SwipeAction(
                    onSwipe = { swipeState.value = item },
                    icon = { Icon(Icons.Default.Edit, contentDescription = null) },
                    background = MaterialTheme.colorScheme.primary
                )
                // ReorderableItem needs the LazyItemScope, hence the `with`. Its key,
                // item.chat.id, identifies this row to the reorderable state during a drag, and
                // isDragging is forwarded so the row can change while being dragged.
                with(lazyItemScope) { ReorderableItem(reorderableState, item.chat.id) { isDragging ->
                    SwipeableChatRow(
                        item,
                        query,
                        chatMode,
                        editAction,
                        deleteAction,
                        sessionId,
                        onAction,
                        pendingState,
                        expandedIds,
                        itemList,
                        isDragging
                    )
                } }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
