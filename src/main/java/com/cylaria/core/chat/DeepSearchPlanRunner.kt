package com.cylaria.core.chat

import com.cylaria.R
import com.cylaria.api.chat.plan.PlanModeManager
import com.cylaria.util.stream.FlowCollector2

/**
 * Deep-search (plan mode) turn: asks the model for a plan, shows it, runs its steps and streams
 * the closing answer.
 */
class DeepSearchPlanRunner(
    private val planModeManager: PlanModeManager,
    private val messageContent: String,
    private val chatHistory: List<Pair<String, String>>,
    private val workspacePath: String,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val onNonFatalError: suspend (String) -> Unit
) : suspend (FlowCollector2<String>) -> Unit {

    override suspend fun invoke(collector: FlowCollector2<String>) {
        val context = planModeManager.executor.context
        val plan = planModeManager.generatePlan(messageContent, null, null, 0, 0.0, onNonFatalError)
        if (plan == null) {
            collector.emit(context.getString(R.string.plan_generation_failed))
            return
        }
        collector.emit(plan.tasks.joinToString("\n", "<plan>\n", "\n</plan>\n") { "- [${it.id}] ${it.name}" })
        planModeManager.executor.execute(plan, messageContent, chatHistory, workspacePath, maxTokens, tokenUsageThreshold)
            .matchInput { collector.emit(it) }
    }
}
