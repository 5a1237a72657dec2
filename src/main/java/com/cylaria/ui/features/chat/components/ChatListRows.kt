package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import callbacks.UnaryFunction
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.chat.viewmodel.HistoryDisplayMode
import me.saket.swipe.SwipeAction
import sh.calvin.reorderable.ReorderableCollectionItemScope

/** The set of collapsed keys that a collapse state holds (the chat list's name for its value). */
val MutableState<Set<String>>.collapsed: MutableState<Set<String>> get() = this

/** Collapses an expanded key, or expands a collapsed one; the state saves itself. */
fun MutableState<Set<String>>.toggle(key: String) {
    value = if (key in value) value - key else value + key
}

/** Body of a group card of the chat list: the group's name and its expand chevron. */
@Composable
fun CardItemBody(item: CardItem, sessionId: String, editingText: MutableState<String?>, expandStates: PersistedState3<Set<String>>) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(item.name, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
        Icon(
            if (expandStates.collapsed.value.contains(item.key)) Icons.Default.KeyboardArrowRight else Icons.Default.KeyboardArrowDown,
            contentDescription = null
        )
    }
}

/** A chat row of the list: the swipe box, with the tap selecting the chat by its id. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ReorderableCollectionItemScope.SwipeableChatRow(
    item: SwipeItem, currentChatId: String, chatMode: HistoryDisplayMode, editAction: SwipeAction, deleteAction: SwipeAction,
    title: String, onSelect: (String) -> Unit, pressed: MutableState<Boolean>, busyIds: Set<String>,
    items: List<ChatItem>, isDragging: Boolean
) {
    val select = object : UnaryFunction {
        override fun invoke(arg: Any?): Any? = onSelect((arg as SwipeItem).history.id)
    }
    val histories = items.filterIsInstance<SwipeItem>().map { it.history }
    ReorderableItemContent(item, currentChatId, chatMode, editAction, deleteAction, title, select,
        pressed as MutableState<Any?>, busyIds, histories).invoke(this, isDragging)
}

/** The swipe box's content: the row's surface, raised while it is dragged. */
@Composable
fun BoxScope.ReorderableItemRow(
    isDragging: Boolean, containerColor: Color, item: SwipeItem, title: String, onSelect: UnaryFunction,
    pressed: MutableState<Any?>, scope: ReorderableCollectionItemScope, busyIds: Set<Any?>, contentColor: Color, histories: List<Any?>
) = swipeableActionsContent(isDragging, containerColor, item, title, { onSelect.invoke(it) }, pressed, scope, busyIds,
    contentColor.value.toLong(), histories).invoke(this)

/** The row inside the surface: drag handle, title, folder, busy spinner and pin. */
@Suppress("UNCHECKED_CAST")
@Composable
fun SwipeableActionsRow(
    item: SwipeItem, title: String, onClick: (SwipeItem) -> Unit, pressed: MutableState<Any?>,
    scope: ReorderableCollectionItemScope, busyIds: Set<Any?>, color: Long, histories: List<Any?>
) = ReorderableChatItemContent(item, title, onClick, pressed as MutableState<Boolean>, scope, busyIds as Set<String>,
    Color(color.toULong()), histories as List<ChatHistory>).invoke()
