package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState

/**
 * A delete button of the group dialog: hands [onDelete] the group's name, whether its chats go
 * too (kind 0; kind 1 keeps them, ungrouped) and no character card, as
 * `ChatHistoryDelegate.deleteGroup(groupName, deleteChats, characterCardName)` takes them, then
 * closes the dialog. Does nothing when no group is chosen.
 */
class GroupDeleteClick(
    private val onDelete: (Any?, Any?, Any?) -> Any?,
    private val groupToDelete: MutableState<ChatGroup?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val group = groupToDelete.value ?: return
        onDelete(group.name, kind == 0, null)
        groupToDelete.value = null
    }
}
