/*
 * Resets one chat by restoring its state to DefaultPersonality, cancelling and clearing its
 * runtime's jobs and stream, and republishing aggregate flags. Then, on the IO dispatcher, it
 * tears down that chat's plan-mode manager and AI service and notifies the delegate.
 */
package com.cylaria.services.core

import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.EnhancedAIServiceCancelAction
import com.cylaria.api.chat.plan.PlanModeManager
import com.cylaria.core.chat.AIMessageManager
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResetChatAction(
    private val delegate: MessageProcessingDelegate,
    private val chatId: String,
) {
    suspend operator fun invoke() {
        delegate.setChatState(chatId, DefaultPersonality)
        val runtime = delegate.getOrCreateChatRuntime(chatId)
        // Each job is cancelled before its reference is nulled; nulling first would leave a
        // still-running job that nothing can reach.
        runtime.streamCollectionJob?.cancel()
        runtime.streamCollectionJob = null
        runtime.stateCollectionJob?.cancel()
        runtime.stateCollectionJob = null
        runtime.isLoading.value = false
        runtime.responseStream = null
        delegate.publishAggregateFlags()
        // Cancel only this chat's plan-mode jobs and AI service; other chats keep running.
        withContext(Dispatchers.IO) {
            // Blank ids such as "" or "  " map to one fixed registry key.
            val safeChatId = chatId.ifBlank { "__DEFAULT_CHAT__" }
            AppLog.d("AIMessageManager", "requestcancelAI: chatId=$safeChatId")
            // Calling remove both fetches and unregisters the manager, so a second reset finds
            // nothing and skips this block.
            val planManager: PlanModeManager? = AIMessageManager.planModeManagers.remove(safeChatId)
            if (planManager != null) {
                AppLog.d("AIMessageManager", "currentlycancelmode: chatId=$safeChatId")
                planManager.isCancelled.set(true)
                val taskRunner = planManager.taskRunner
                val runningJobs = taskRunner.runningJobs
                // All running jobs are cancelled, then the job map and task states are cleared so
                // no stale entries remain.
                for (job in runningJobs.values) {
                    job.cancel()
                }
                runningJobs.clear()
                taskRunner.taskStates.clear()
                AppLog.d("PlanModeManager", "PlanModeManager cancel called")
            }
            val service: EnhancedAIService? = AIMessageManager.activeServices.remove(safeChatId)
            if (service != null) {
                AppLog.d("AIMessageManager", "currentlycancel EnhancedAIService chat: chatId=$safeChatId")
                // The cancel action is launched in the service's own scope and not awaited, so the
                // steps below run without waiting for it.
                service.serviceScope.launch { EnhancedAIServiceCancelAction(service)() }
                service.conversationScope.coroutineContext.cancelChildren()
                AppLog.d("EnhancedAIService", "Conversation canceled")
                service.processingState.value = DefaultPersonality
                service.activeRequest.value = null
                EnhancedAIService.resetSharedState()
                AppLog.d("EnhancedAIService", "Conversation cancellation complete")
            }
            AppLog.d("AIMessageManager", "AIcancelrequestalreadysend: chatId=$safeChatId")
            // Runs after both teardowns, whether or not either registry held an entry for this
            // chat.
            delegate.onChatCancelled()
        }
    }
}
