/*
 * Maps an index to a value or an action of the view model. Indices 5 and 8 read the current value
 * of a flow instead of returning the flow itself. Index 10 launches ChatAttachmentStore only while
 * aiService is null, 12 emits a refresh event, and 14 starts whitelist sync. Indices 7, 9 and 13
 * all return aiService, and unknown indices return compositeGate.busy.
 */
package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Supplies values and actions of the view model, selected by [index]. */
internal class ChatValueProvider(private val viewModel: ChatViewModel, private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> viewModel.compositeGate.voiceEnabled
            1 -> viewModel.compositeGate.micEnabled
            2 -> viewModel.compositeGate.draftText
            3 -> viewModel.compositeGate.replyToMessage
            4 -> viewModel.compositeGate.attachments
            5 -> viewModel.isSending.value
            6 -> viewModel.compositeGate.selectedModel
            7 -> viewModel.aiService
            8 -> viewModel.selectedMessage.value
            9 -> viewModel.aiService
            10 -> {
                if (viewModel.aiService == null) {
                    viewModel.viewModelScope.launch(block = ChatAttachmentStore(viewModel))
                }
                Unit
            }
            11 -> {
                val range = viewModel.chatSession.indexRange(viewModel.chatSession.activeKey)
                // indexRange still receives the possibly null key, but the position lookup uses
                // "__DEFAULT_CHAT__" when activeKey is null. A missing position gives 0, so with
                // no stored entry the result is Triple(first, second, 0).
                val orDefault = viewModel.chatSession.activeKey ?: "__DEFAULT_CHAT__"
                Triple(range.first, range.second, viewModel.chatSession.positions.get(orDefault) ?: 0)
            }
            12 -> {
                // tryEmit does not suspend, and its Boolean result is discarded before Unit is
                // returned.
                viewModel.messageProcessing.refreshEvents.tryEmit(Unit)
                Unit
            }
            13 -> viewModel.aiService
            14 -> {
                val range = viewModel.chatSession.indexRange(viewModel.chatSession.activeKey)
                val orDefault = viewModel.chatSession.activeKey ?: "__DEFAULT_CHAT__"
                // Uses the same range and default-key position as index 11, with null as the first
                // argument, and returns whatever startWhitelistSync returns.
                viewModel.chatHistoryDelegate.startWhitelistSync(null, range.first, range.second, viewModel.chatSession.positions.get(orDefault) ?: 0)
            }
            15 -> viewModel.compositeGate.savedChats
            16 -> viewModel.compositeGate.isPaused
            17 -> viewModel.compositeGate.isMuted
            18 -> viewModel.compositeGate.isBusy
            else -> viewModel.compositeGate.busy
        }
    }
}
