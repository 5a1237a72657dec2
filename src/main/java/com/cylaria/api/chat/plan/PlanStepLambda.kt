package com.cylaria.api.chat.plan

import kotlinx.coroutines.CoroutineScope

class PlanStepLambda(
    private val executor: PlanExecutor,
    private val task: PlanTask,
    private val originalMessage: String,
    private val chatHistory: List<kotlin.l_2>,
    private val workspacePath: String,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val onNonFatalError: (String, String) -> Unit,
    private val onMessage: suspend (String) -> Unit
) {
    /**
     * Needs a CoroutineScope receiver to be invoked; the stored task and settings are not passed
     * to runTask.
     */
    suspend operator fun CoroutineScope.invoke() {
        executor.runTask()
    }
}
