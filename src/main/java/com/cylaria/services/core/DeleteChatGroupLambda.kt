package com.cylaria.services.core

/**
 * Deletes a chat group, optionally together with its chats.
 */
internal suspend fun DeleteChatGroupLambda(
    delegate: ChatHistoryDelegate,
    groupName: String,
    deleteChats: Boolean,
    characterCardName: String?
) {
    // All three arguments, including a null characterCardName, are passed through unchanged.
    delegate.chatRepository.deleteGroup(groupName, deleteChats = deleteChats, characterCardName = characterCardName)
}

/** [DeleteChatGroupLambda] as the block that a launch runs; [continuation] is unused. */
class DeleteChatGroupLambda(
    private val delegate: ChatHistoryDelegate,
    private val groupName: String,
    private val deleteChats: Boolean,
    private val characterCardName: String?,
    continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        DeleteChatGroupLambda(delegate, groupName, deleteChats, characterCardName)
}
