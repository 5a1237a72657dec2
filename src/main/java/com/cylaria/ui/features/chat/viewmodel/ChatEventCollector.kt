/*
 * Routes values from several flows into ChatViewModel state, with the constructor's kind picking
 * the handling. The kinds are a history reload trigger, a chat id switch that opens a message
 * store and restarts its collection job, a loading flag, a warning text, a status observation, and
 * by default a permission state. Each branch casts value to the type it expects, so a value of the
 * wrong type throws inside emit.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.api.chat.ChatMessageStore
import com.cylaria.data.model.ChatStatusMessage
import com.cylaria.data.model.NoneObject
import com.cylaria.data.model.Observation
import com.cylaria.ui.permissions.PermissionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

// 子功能持续产生的事件在此汇总到视图模型的状态。
class ChatEventCollector(
    private val kind: Int,
    private val viewModel: ChatViewModel,
) : FlowCollector<Any?> {
    /** The argument order of [collectHistoryFlow]. */
    constructor(viewModel: ChatViewModel, kind: Int) : this(kind, viewModel)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A false value does nothing, and a null or non-Boolean value throws on the cast.
                if (value as Boolean) {
                    viewModel.reloadHistory()
                }
            }
            1 -> {
                // A null id still clears the holder's chat id and refreshes, but no store is
                // opened for it.
                val chatId = value as String?
                viewModel.chatSessionHolder.chatId = chatId
                viewModel.chatSessionHolder.refresh()
                if (chatId != null) {
                    val holder = viewModel.chatSessionHolder
                    val store = ChatMessageStore.open(viewModel.appContext, chatId)
                    holder.messageStores[chatId] = store
                    // 同一会话只保留一个收集任务
                    holder.collectJobs[chatId]?.cancel()
                    // The job runs on IO in the holder's scope and passes every store emission to
                    // updateMessages for this chat id until a later switch to the same id cancels
                    // it.
                    holder.collectJobs[chatId] = holder.scope.launch(Dispatchers.IO) {
                        store.messages.collect { messages -> holder.updateMessages(chatId, messages) }
                    }
                    // This second refresh comes after the store is registered and happens only
                    // when shouldRefresh allows it for this chat.
                    if (holder.shouldRefresh(chatId)) {
                        holder.refresh()
                    }
                }
            }
            2 -> {
                viewModel.loadingFlow.value = value as Boolean
            }
            3 -> {
                viewModel.errorState.setWarning(value as String)
            }
            4 -> {
                val observation = value as Observation
                // The delegate is lateinit, so before it is set processing is null and the
                // observation is handled as if nothing were processing.
                val processing = initializedOrNull { viewModel.messageProcessingDelegate }
                // Observations are ignored while processingFlow is true.
                if (processing == null || !processing.processingFlow.value) {
                    if (observation is NoneObject) {
                        val coordinator = initializedOrNull { viewModel.messageCoordinationDelegate }
                        // A NoneObject that arrives while coordination is busy or pending is
                        // replaced by the summarizing-memory status.
                        if (coordinator != null && (coordinator.busyFlow.value || coordinator.pendingFlow.value)) {
                            val currentChatId =
                                if (coordinator.busyFlow.value) coordinator.summaryFlow.value else coordinator.memoryFlow.value
                            if (currentChatId != null) {
                                viewModel.messageProcessingDelegate.setChatState(
                                    currentChatId,
                                    ChatStatusMessage(viewModel.appContext.getString(R.string.chat_summarizing_memory)),
                                )
                            }
                            // Returns even when no id was found, so this NoneObject never reaches
                            // the current chat.
                            return
                        }
                    }
                    // Checked again because processing may have been null in the earlier check.
                    if (initializedOrNull { viewModel.messageProcessingDelegate } != null) {
                        val currentChatId = viewModel.chatHistoryDelegate.currentChatId.value
                        if (currentChatId != null) {
                            viewModel.messageProcessingDelegate.setChatState(currentChatId, observation)
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 0 to 4 is treated as a permission update.
                viewModel.errorState.mutablePermission.value = value as PermissionState
            }
        }
    }
}

// 读取 lateinit 属性，尚未初始化时返回 null。
private inline fun <T : Any> initializedOrNull(read: () -> T): T? =
    try {
        // Only the uninitialized-lateinit exception is caught, so any other failure from read
        // still propagates.
        read()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
