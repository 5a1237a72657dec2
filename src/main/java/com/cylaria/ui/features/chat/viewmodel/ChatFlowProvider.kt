/*
 * Maps an integer index to one flow of the view model, and each call returns the flow that its
 * index selects. Most indices hand back an existing flow from the gate, history, processing, error
 * or session objects. Indices 11, 12 and 28 instead build a new combined flow on every call. Any
 * index outside 0 to 28 falls through to compositeGate.lastError.
 */
package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import com.cylaria.data.model.DefaultPersonality
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** Supplies the view model's flows, selected by [index]. */
internal class ChatFlowProvider(private val viewModel: ChatViewModel, private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> viewModel.compositeGate.readyState
            1 -> viewModel.compositeGate.chatTitle
            2 -> viewModel.compositeGate.chatMessages
            3 -> viewModel.chatHistoryDelegate.messages
            4 -> viewModel.chatHistoryDelegate.loading
            5 -> viewModel.chatHistoryDelegate.chats
            6 -> viewModel.compositeGate.currentChatId
            7 -> viewModel.chatHistoryDelegate.currentChatId
            8 -> viewModel.messageProcessing.statusFlow
            9 -> viewModel.messageProcessing.processingFlow
            10 -> viewModel.messageProcessing.activeChatIdsFlow
            // Each call creates a new StateFlow that is started eagerly in viewModelScope. It
            // emits false until both currentChatId and activeChatIdsFlow have emitted and
            // DeleteBotContinuation has produced a value.
            11 -> combine(viewModel.chatHistoryDelegate.currentChatId, viewModel.messageProcessing.activeChatIdsFlow, DeleteBotContinuation()).stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, false)
            // Starts as DefaultPersonality.default, then follows what ModelLookup derives from the
            // current chat id and the per-chat states.
            12 -> combine(viewModel.chatHistoryDelegate.currentChatId, viewModel.messageProcessing.chatStatesFlow, ModelLookup()).stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, DefaultPersonality.default)
            13 -> viewModel.messageProcessing.refreshFlow
            14 -> viewModel.errorState.error
            15 -> viewModel.errorState.notice
            16 -> viewModel.compositeGate.isRecording
            17 -> viewModel.errorState.warning
            18 -> viewModel.errorState.permission
            19 -> viewModel.chatSession.titles
            20 -> viewModel.compositeGate.isSending
            21 -> viewModel.chatSession.drafts
            22 -> viewModel.chatSession.histories
            23 -> viewModel.chatSession.cursors
            // The cast is checked when this line runs and throws ClassCastException if state is
            // not a MutableStateFlow.
            24 -> viewModel.floatingWindowDelegate.state as MutableStateFlow<*>
            25 -> viewModel.screenState.flow
            // When messageCoordinator is null, this returns a new MutableStateFlow(false) that
            // nothing else holds, so it keeps emitting false.
            26 -> viewModel.messageCoordinator?.loadingFlow ?: MutableStateFlow(false)
            27 -> viewModel.compositeGate.streamingText
            // Also created anew on each call. It starts at false until both the active status and
            // the active settings have emitted.
            28 -> combine(viewModel.activeStatus(), viewModel.activeSettings(), HasNonBlankContentLambda()).stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, false)
            else -> viewModel.compositeGate.lastError
        }
    }
}
