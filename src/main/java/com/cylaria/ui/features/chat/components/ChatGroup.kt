package com.cylaria.ui.features.chat.components

/** The chat list's group (id and name), by the name the group dialogs use. */
typealias ChatGroup = ChatListGroup.Group
