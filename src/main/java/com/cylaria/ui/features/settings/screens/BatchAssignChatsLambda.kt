/*
 * Assigns the selected chats to a character card, a group, or both, and reports the result in one
 * toast. An empty selection stops early with a prompt. Otherwise the card binding is handled
 * first, then the group, with each repository call run on Dispatchers.IO. Each step that runs adds
 * its own message. Any exception shows a failure toast and returns false.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.widget.Toast
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.ChatRoleUpdateLambda
import com.cylaria.data.repository.updateChatGroupLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理批量分配聊天到分组和更新角色卡绑定
 */
suspend fun batchAssignChats(
    context: Context?,
    chatHistoryManager: ChatHistoryRepository,
    selectedChatIds: List<String?>?,
    batchAssignSelectedCharacterId: String?,
    batchAssignSelectedGroup: String?,
    batchAssignRemoveCharacterCard: Boolean
): Boolean {
    // A null list throws here, outside the try, so the caller gets the error. An empty list
    // returns false and never touches the repository.
    if (selectedChatIds!!.isEmpty()) {
        Toast.makeText(context, context!!.getString(R.string.please_select_chats_first), Toast.LENGTH_SHORT).show()
        return false
    }

    try {
        val messages = ArrayList<String?>()

        // Handle character card binding
        // If we are assigning a new card (selectedId != null) OR removing (remove=true)
        if (batchAssignRemoveCharacterCard || batchAssignSelectedCharacterId != null) {
            // A blank id is treated as null, so both the remove flag and an id such as "  " clear
            // the binding and produce the removal message.
            val newId = if (batchAssignSelectedCharacterId.isNullOrBlank()) null else batchAssignSelectedCharacterId
            if (!selectedChatIds.isEmpty()) {
                // Null ids are dropped before the chats are handed to ChatRoleUpdateLambda, which
                // runs as the IO block.
                withContext(
                    Dispatchers.IO,
                    ChatRoleUpdateLambda(chatHistoryManager, selectedChatIds.filterNotNull(), newId)
                )
            }
            val msg: String? = if (newId != null) {
                context!!.getString(R.string.assigned_chats_to_character_card, selectedChatIds.size, batchAssignSelectedCharacterId)
            } else {
                context!!.getString(R.string.removed_character_card_binding, selectedChatIds.size)
            }
            messages.add(msg)
        }

        // Handle group assignment
        if (batchAssignSelectedGroup != null) {
            if (!selectedChatIds.isEmpty()) {
                withContext(Dispatchers.IO) {
                    updateChatGroupLambda(chatHistoryManager, selectedChatIds.filterNotNull(), batchAssignSelectedGroup)
                }
            }
            val msg = context!!.getString(R.string.assigned_chats_to_group, selectedChatIds.size, batchAssignSelectedGroup)
            messages.add(msg)
        }

        // If nothing was chosen (remove false, card id null, group null), messages stays empty, an
        // empty toast is shown, and the result is still true.
        val finalMsg = messages.joinToString("；")
        Toast.makeText(context, finalMsg, Toast.LENGTH_SHORT).show()
        return true
    } catch (e: Exception) {
        // There is no rollback. If the group update throws after the card update, the new card
        // binding stays, and the toast shows the exception's message.
        BrainHelpers.showFormattedToast(
            context!!,
            R.string.batch_update_failed,
            arrayOf<Any?>(e.localizedMessage ?: e.toString()),
            context,
            1
        )
        return false
    }
}
