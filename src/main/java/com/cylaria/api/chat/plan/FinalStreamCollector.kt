/*
 * Streams the final rendering of a plan: invoked on a FlowCollector2 receiver, it asks the
 * executor to render the plan from the stored message, history, workspace and token limits, and
 * emits each message handed to the block.
 */
package com.cylaria.api.chat.plan

import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2

class FinalStreamCollector(
    private val executor: PlanExecutor,
    private val graph: TaskGraph,
    private val originalMessage: String,
    private val chatHistory: List<Pair<String, String>>,
    private val workspacePath: String,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val onNonFatalError: (String, String) -> Unit
) {
    /**
     * This is an extension operator, so a FlowCollector2 must be the receiver, and emit inside the
     * block writes to that receiver.
     */
    suspend operator fun FlowCollector2<String>.invoke() {
        try {
            executor.renderPlan(
                originalMessage,
                chatHistory,
                workspacePath,
                maxTokens,
                tokenUsageThreshold,
                onNonFatalError
            ).matchInput { message -> emit(message) }
        } catch (e: Exception) {
            // Failures are logged and rethrown, so the stream ends with the error rather than
            // simply ending.
            AppLog.errorWithThrowable("TaskExecutor", "finalwhenerror", e)
            throw e
        }
    }
}
