/*
 * Rebuilds chat order after a drag in a flat list of headers, cards and swipe rows, then reports
 * the result through two callbacks. The move is applied to a copy, which is walked from the top so
 * that each chat takes its group from the nearest card above it and, in character-card mode, its
 * character from the nearest header above it.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.lazy.LazyListItemInfo
import callbacks.BinaryFunction
import callbacks.TernaryFunction
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.chat.viewmodel.HistoryDisplayMode

/**
 * Handles reorder logic for chat items. Finds the swipe item being dragged,
 * remaps groups, recalculates order indexes, and calls back to persist changes.
 */
internal suspend fun reorderChatItems(
    flatItems: List<ChatItem>,
    historyDisplayMode: HistoryDisplayMode,
    onUpdateChatBinding: BinaryFunction,
    onUpdateChatOrderAndGroup: TernaryFunction,
    unboundCharacterText: String,
    from: LazyListItemInfo,
    to: LazyListItemInfo,
) {
    // Only a SwipeItem can be dragged, so dragging a header or card, or an out-of-range index,
    // returns without calling either callback.
    val draggedItem = flatItems.getOrNull(from.index) as? SwipeItem ?: return
    val draggedHistory = draggedItem.history
    // For example, moving index 3 to index 1 in [H, S1, S2, S3] gives [H, S3, S1, S2].
    val mutableList = flatItems.toMutableList().also { it.add(to.index, it.removeAt(from.index)) }
    var currentGroup: String? = null
    var currentCharacter: String? = null
    val destination = ArrayList<ChatHistory>()
    val iterator = mutableList.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        val updatedHistory: ChatHistory? = when (item) {
            // A header starts a new character section; the unbound header maps to no character.
            is HeaderItem -> {
                currentCharacter = item.name.takeUnless { it == unboundCharacterText }
                // A new header clears the group, so chats that sit under a header but above any
                // card get a null group.
                currentGroup = null
                null
            }
            is CardItem -> {
                currentGroup = item.groupValue
                null
            }
            is SwipeItem -> {
                if (historyDisplayMode == HistoryDisplayMode.BY_CHARACTER_CARD)
                    item.history.copy(
                        characterCardName = currentCharacter,
                        group = currentGroup,
                    )
                else
                    item.history.copy(
                        group = currentGroup,
                    )
            }
            else -> null
        }
        updatedHistory?.let { destination.add(it) }
    }
    // displayOrder counts chats only, so headers and cards take no order numbers.
    val list = destination.mapIndexed { index, history ->
        history.copy(displayOrder = index.toLong())
    }
    val movedHistory = list.find { it.id == draggedHistory.id } ?: return
    val characterCardName = movedHistory.characterCardName
    // The binding callback runs only when the character changed, and it runs before the order and
    // group callback.
    if (historyDisplayMode == HistoryDisplayMode.BY_CHARACTER_CARD && characterCardName != draggedHistory.characterCardName) {
        onUpdateChatBinding.invoke(movedHistory.id, characterCardName)
    }
    onUpdateChatOrderAndGroup.invoke(list, movedHistory, movedHistory.group)
}
