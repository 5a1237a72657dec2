package com.cylaria.ui.features.chat.components

/**
 * A group row of the chat list. [group] names the group its chats are filed under; a group with an
 * empty id holds the chats that belong to no group.
 */
data class ChatListGroup(val group: Group) : ChatMarker {
    data class Group(val id: String, val name: String)
}
