package com.cylaria.services.core

import kotlinx.coroutines.CoroutineScope

/** Renames the chat group [oldName] to [newName] (within [characterCardName]'s chats) and reloads the list. */
class RenameHistoryAction(
    private val delegate: ChatHistoryDelegate,
    private val oldName: String,
    private val newName: String,
    private val characterCardName: String?,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delegate.chatRepository.renameGroup(oldName, newName, characterCardName)
        delegate.mutableChats.value = delegate.mutableChats.value.map {
            if (it.group == oldName && it.characterCardName == characterCardName) it.copy(group = newName) else it
        }
    }
}
