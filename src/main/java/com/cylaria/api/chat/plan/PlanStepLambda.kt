/*
 * Binds one plan task to its context so it can be run later as a CoroutineScope-receiver call that
 * hands the task to the executor.
 */
package com.cylaria.api.chat.plan

import kotlinx.coroutines.CoroutineScope

class PlanStepLambda(
    private val executor: PlanExecutor,
    private val task: PlanTask,
    private val originalMessage: String,
    private val chatHistory: List<Pair<String, String>>,
    private val workspacePath: String,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val onNonFatalError: (String, String) -> Unit,
    private val onMessage: suspend (String) -> Unit
) {
    /**
     * Needs a CoroutineScope receiver to be invoked.
     */
    suspend operator fun CoroutineScope.invoke() {
        // Only the message, history and onMessage reach runTask, and each message the task reports
        // goes to onMessage.
        executor.runTask(task, originalMessage, chatHistory, onMessage)
    }
}
