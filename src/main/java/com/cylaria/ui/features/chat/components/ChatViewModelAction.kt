/*
 * Maps an integer action id to one operation on a ChatViewModel, so one Function0 class can stand
 * in for many different callbacks and getters. Ids 0 through 23 have side effects and return Unit.
 * These branches launch coroutines on the view model's, the status holder's or a delegate's scope,
 * or they write observable values directly. Ids 24 through 28 return a title or a property of the
 * view model or status holder without changing anything. Any other id returns the status holder's
 * isLocked. A branch that only launches work returns before that work runs, so the caller cannot
 * count on it having finished.
 */
package com.cylaria.ui.features.chat.components

import app.support.ApiKeyFlags
import com.cylaria.R
import com.cylaria.api.chat.ChatSession
import com.cylaria.data.model.IdleState
import com.cylaria.ui.features.chat.screens.chatTitle
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Each instance binds one view model and one fixed id. Some ids share a branch: ids 1 and 2 both
 * stop voice, and ids 3 and 6 both clear the error message.
 */
class ChatViewModelAction(
    private val viewModel: ChatViewModel,
    private val actionId: Int
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        val vm = viewModel
        when (actionId) {
            0 -> {
                // The refresh runs later in viewModelScope, and invoke returns Unit at once.
                vm.viewModelScope.launch { vm.refreshChat() }
                return Unit
            }
            1, 2 -> {
                vm.stopVoice()
                return Unit
            }
            3, 6 -> {
                vm.errorState.message.value = null
                return Unit
            }
            4 -> {
                // Id 4 first tears down any summary in progress, then resets the current chat and
                // tells the user.
                val delegate = vm.messageCoordinationDelegate
                val summarizingChatId = delegate.summarizingChatId
                val processing = delegate.processingDelegate
                val summarizing = delegate.isSummarizing
                if (summarizing.value) {
                    AppLog.debug(
                        "MessageCoordinationDelegate",
                        "cancelcurrentlyintoend"
                    )
                    // The summarizing chat id is read before it is nulled below, so that chat can
                    // still be marked not busy and idle afterwards.
                    val pending = summarizingChatId.value
                    // The job is cancelled and then dropped, so no reference to the cancelled job
                    // is kept on the delegate.
                    delegate.summaryJob?.cancel()
                    delegate.summaryJob = null
                    summarizing.value = false
                    summarizingChatId.value = null
                    processing.resetState()
                    // If no chat id was recorded, only the processing delegate's global reset
                    // happens.
                    if (pending != null) {
                        processing.setChatBusy(pending, false)
                        processing.setChatState(pending, IdleState)
                    }
                }
                // The cancel message is still shown when no chat is current.
                val historyDelegate = vm.chatHistoryDelegate
                val currentChatId = historyDelegate.currentChatId.value
                if (currentChatId != null) {
                    val processingDelegate = vm.messageProcessingDelegate
                    // resetChat is launched rather than awaited, so the cancel message below can
                    // appear before the reset has run.
                    processingDelegate.scope.launch { processingDelegate.resetChat(currentChatId) }
                }
                val errorState = vm.errorState
                val cancelledMessage = vm.context.getString(R.string.chat_cancelled_current_conversation)
                errorState.showMessage(cancelledMessage)
                return Unit
            }
            5 -> {
                vm.permission.value = null
                return Unit
            }
            7 -> {
                vm.errorState.error.value = null
                val historyDelegate = vm.chatHistoryDelegate
                val currentChatId = historyDelegate.currentChatId.value
                if (currentChatId != null) {
                    val processingDelegate = vm.messageProcessingDelegate
                    // Idle is written both to the delegate's per-chat state and to the ChatSession
                    // obtained for the same chat id, so both report IdleState for that chat.
                    processingDelegate.setChatState(
                        currentChatId,
                        IdleState
                    )
                    ChatSession.getInstance(vm.context, currentChatId).processingState.value = IdleState
                }
                return Unit
            }
            8, 9 -> {
                vm.warningFlag.value = false
                return Unit
            }
            10 -> {
                // Like id 0, the check is only launched, and its result arrives after invoke
                // returns.
                vm.viewModelScope.launch { vm.checkPermissions() }
                return Unit
            }
            11 -> {
                val statusHolder = vm.statusHolder
                val scope = statusHolder.scope
                scope.launch { statusHolder.refresh() }
                return Unit
            }
            12 -> {
                val statusHolder = vm.statusHolder
                statusHolder.scope.launch { statusHolder.toggleSidebar() }
                return Unit
            }
            13 -> {
                val statusHolder = vm.statusHolder
                statusHolder.scope.launch { statusHolder.toggleCompact() }
                return Unit
            }
            14 -> {
                val statusHolder = vm.statusHolder
                statusHolder.scope.launch { statusHolder.toggleSearch() }
                return Unit
            }
            15 -> {
                val statusHolder = vm.statusHolder
                statusHolder.scope.launch { statusHolder.toggleFilter() }
                // Id 15 is the only status-holder toggle that also launches clearNotices, on the
                // view model's own scope.
                vm.viewModelScope.launch { vm.clearNotices() }
                return Unit
            }
            16 -> {
                val statusHolder = vm.statusHolder
                statusHolder.scope.launch { statusHolder.toggleLock() }
                return Unit
            }
            17 -> {
                val statusHolder = vm.statusHolder
                statusHolder.scope.launch { statusHolder.toggleStreaming() }
                return Unit
            }
            18 -> {
                val coordination = vm.messageCoordinationDelegate
                coordination.scope.launch { coordination.stop() }
                return Unit
            }
            19 -> {
                val coordination = vm.messageCoordinationDelegate
                // While a summary runs, a second request only shows a wait message and starts no
                // new summary.
                if (coordination.isSummarizing.value) {
                    coordination.errorState.showMessage(
                        coordination.context.getString(R.string.chat_summarizing_please_wait)
                    )
                } else {
                    coordination.scope.launch { coordination.summarize() }
                }
                return Unit
            }
            20, 22 -> {
                // The prompt is shown, the global promptHandled flag is set, and the prompt's
                // visibility state is turned off, all synchronously in that order.
                vm.showPrompt()
                ApiKeyFlags.promptHandled = true
                vm.promptVisible.value = false
                return Unit
            }
            21 -> {
                val statusHolder = vm.statusHolder
                // Defaults load on Dispatchers.IO, and the message below is shown without waiting
                // for the load to finish.
                statusHolder.scope
                    .launch(Dispatchers.IO) { statusHolder.loadDefaults() }
                val errorState = vm.errorState
                val defaultsMessage = vm.context
                    .getString(R.string.chat_use_default_config_continue)
                errorState.showMessage(defaultsMessage)
                // Id 21 closes the prompt the same way ids 20 and 22 do.
                ApiKeyFlags.promptHandled = true
                vm.promptVisible.value = false
                return Unit
            }
            23 -> {
                val statusHolder = vm.statusHolder
                statusHolder.scope.launch { statusHolder.saveSettings() }
                return Unit
            }
            24 -> {
                // Ids 24 to 28 are getters that return the object itself, not a copy or its
                // current value.
                return chatTitle(vm)
            }
            25 -> {
                return vm.statusHolder.processingFlow
            }
            26 -> {
                return vm.statusHolder.isVisibleFlow
            }
            27 -> {
                return vm.isSidebarOpen
            }
            28 -> {
                return vm.statusHolder.maxLines
            }
            else -> return vm.statusHolder.isLocked
        }
    }
}
