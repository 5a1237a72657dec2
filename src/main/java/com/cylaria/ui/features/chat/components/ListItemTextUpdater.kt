/*
 * Serves as a (String) -> Unit callback that rebuilds one MessagePart with new text, keeping the
 * captured item's type, label and detail, and writes a fresh list copy to the state.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState

internal class ListItemTextUpdater(
    private val index: Int,
    private val item: MessagePart,
    private val listState: MutableState<List<MessagePart>>,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        val current = listState.value.toMutableList()
        current[index] = MessagePart(this.item.type, newText, this.item.label, this.item.detail)
        listState.value = current
    }
}
