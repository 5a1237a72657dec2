/*
 * Runs a single problem library update from the given conversation history and last content, using
 * the service that serviceManager returns for FunctionType.PROBLEM_LIBRARY, and logs whether it
 * succeeded or failed.
 */
package com.cylaria.api.chat

import com.cylaria.api.chat.library.ProblemLibrary
import com.cylaria.data.model.FunctionType
import com.cylaria.util.AppLog

/**
 * 手动触发题库更新。
 */
class ManualUpdateCoroutine(
    private val enhancedAIService: EnhancedAIService,
    private val conversationHistory: List<Pair<String, String>>,
    private val lastContent: String
) {
    suspend operator fun invoke(): Int {
        return try {
            val service = enhancedAIService.serviceManager.getOrCreateService(FunctionType.PROBLEM_LIBRARY)
            ProblemLibrary.updateProblems(
                enhancedAIService.androidContext,
                enhancedAIService.toolHandler,
                conversationHistory,
                lastContent,
                service
            )
            // The returned Int is whatever AppLog.debug returns, because this call is the last
            // expression of the try block.
            AppLog.debug("EnhancedAIService", "manualupdatesuccess")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("EnhancedAIService", "manualupdatefailed", e)
            // The failure is logged and then rethrown, so callers still receive the exception.
            throw e
        }
    }
}
