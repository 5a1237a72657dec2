/*
 * Keeps a chat selected while a character card is active and the filtered list has entries. It
 * selects the first shown chat when nothing is selected, or when the current chat exists but the
 * filter hides it.
 */
package com.cylaria.ui.features.chat.components

import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import androidx.compose.runtime.State

suspend fun ChatSelectionSyncEffect(
    displayedChatHistories: List<ChatHistory>,
    currentChatId: String,
    chatHistories: List<ChatHistory>,
    actualViewModel: ChatViewModel,
    activeCharacterCard: State<CharacterCard?>
): Unit {
    if (activeCharacterCard.value == null) return
    if (displayedChatHistories.isEmpty()) return

    val isCurrentChatVisible = displayedChatHistories.any { it.id == currentChatId }
    // A current id that matches no chat at all does not trigger a switch.
    val existsInAllChats = currentChatId.isNotBlank() && chatHistories.any { it.id == currentChatId }

    if (currentChatId.isBlank()) {
        // 没有选中对话，自动选择第一个
        actualViewModel.selectChat(displayedChatHistories.first().id)
    } else if (!isCurrentChatVisible && existsInAllChats) {
        // 当前对话被过滤掉了，切换到当前筛选下的第一个对话
        actualViewModel.selectChat(displayedChatHistories.first().id)
    }
}
