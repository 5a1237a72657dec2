/*
 * Applies a reorder of chat histories: each entry's displayOrder becomes its position in the given
 * list, and the moved entry also takes the target group when one is given. The new list is
 * published to the chat state at once, while saving is debounced on the core's shared job, so a
 * reorder within 350 ms of the previous one cancels the pending write.
 */
package com.cylaria.services.core

import com.cylaria.data.model.ChatHistory
import com.cylaria.util.AppLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ReorderChatHistories(
    private val reorderedHistories: List<ChatHistory>,
    private val chatCore: ChatCore,
    private val movedItem: ChatHistory,
    private val targetGroup: String?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** The form the chat list launches: [continuation] is the compiler's slot and is unused. */
    constructor(reorderedHistories: List<ChatHistory>, chatCore: ChatCore, movedItem: ChatHistory, targetGroup: String?, continuation: Any?) :
        this(reorderedHistories, chatCore, movedItem, targetGroup)

    /**
     * The scope argument is ignored, so both call forms do the same work.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            // Example: with list [B, A], moved item B and targetGroup "Work", the result is
            // B(group Work, order 0), A(order 1); a null targetGroup leaves B's group unchanged.
            val updatedList =
                    reorderedHistories.mapIndexed { index, item ->
                        if (item.id == movedItem.id && targetGroup != null) {
                            item.copy(group = targetGroup, displayOrder = index.toLong())
                        } else {
                            item.copy(displayOrder = index.toLong())
                        }
                    }

            // Update immediately for UI responsiveness
            chatCore.mutableChats.value = updatedList

            // Debounced persist (debounceJob cancels previous and waits)
            chatCore.debounceJob?.cancel()
            // The job and scope live on ChatCore, so every reorder shares one pending write.
            chatCore.debounceJob =
                    chatCore.debounceScope.launch {
                        delay(350) // Debounce 350ms
                        chatCore.chatRepository.updateChatOrder(chatHistories = updatedList)
                    }
        } catch (e: Exception) {
            // Only failures raised before launch returns land here; an error in the delayed
            // repository write happens inside the launched job and is not caught by this block.
            AppLog.errorWithThrowable("ChatHistoryDelegate", "Failed to update chat order and group", e)
        }
    }
}
