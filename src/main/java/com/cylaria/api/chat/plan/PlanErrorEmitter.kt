/*
 * Emits one string: the localized plan-summary failure text, then ": ", then the exception
 * message, which appears as "null" when absent.
 */
package com.cylaria.api.chat.plan

import com.cylaria.R
import com.cylaria.util.stream.FlowCollector2

/**
 * Emits the plan summary failure message for [e].
 */
class PlanErrorEmitter(
    private val executor: PlanExecutor,
    private val e: Exception
) : suspend (FlowCollector2<Any?>) -> Unit {
    override suspend fun `invoke`(collector: FlowCollector2<Any?>) {
        collector.`emit`(executor.context.getString(R.string.plan_error_summary_failed) + ": " + e.message)
    }
}
