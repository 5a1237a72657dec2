package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ChatHistory

/**
 * Moves the selected chat history one slot toward the front ([direction] 0) or the back (any other value)
 * of [histories], renumbers the sort order of every entry, hands the new list together with the moved
 * history and its group id to [onReorder], and clears the selection.
 */
internal class HistoryMoveAction(
    private val direction: Int,
    private val histories: List<ChatHistory>,
    private val onReorder: (List<ChatHistory>, ChatHistory, String?) -> Unit,
    private val selectedHistory: MutableState<ChatHistory?>
) : () -> Unit {

    override fun invoke() {
        when (direction) {
            0 -> { // move up
                // A selection must be set before invoking, or this throws NullPointerException.
                val current = selectedHistory.value!!
                val newList = histories.toMutableList()
                // The match is by id, and the selected copy is the one reinserted, not the list's
                // own element.
                val idx = newList.indexOfFirst { it.id == current.id }
                // If the item is already first or missing (idx -1), nothing is reported, but the
                // selection is still cleared.
                if (idx > 0) {
                    newList.removeAt(idx)
                    newList.add(idx - 1, current)
                    // displayOrder is rewritten densely from 0. For example, moving c up in [a,b,c]
                    // gives [a,c,b] with orders 0,1,2.
                    val withOrder = newList.mapIndexed { pos, item ->
                        item.copy(displayOrder = pos.toLong())
                    }
                    onReorder.invoke(withOrder, current, current.group)
                }
                selectedHistory.value = null
            }
            else -> { // move down
                val current = selectedHistory.value!!
                val newList = histories.toMutableList()
                val idx = newList.indexOfFirst { it.id == current.id }
                // If the item is last or missing, no reorder is sent.
                if (idx >= 0 && idx < histories.size - 1) {
                    newList.removeAt(idx)
                    newList.add(idx + 1, current)
                    val withOrder = newList.mapIndexed { pos, item ->
                        item.copy(displayOrder = pos.toLong())
                    }
                    onReorder.invoke(withOrder, current, current.group)
                }
                selectedHistory.value = null
            }
        }
    }

}
