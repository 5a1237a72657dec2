/*
 * Runs the plan graph's tasks in sorted order and streams their messages. On an exception it emits
 * one error line instead of ending the stream with that exception. The executor's shared render
 * results and job list are reset before the run, and the job list is reset again afterwards.
 */
package com.cylaria.api.chat.plan

import com.cylaria.R
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope

class TaskStreamCollector(
    private val executor: PlanExecutor,
    private val graph: TaskGraph,
    private val originalMessage: String,
    private val chatHistory: List<Pair<String, String>>,
    private val workspacePath: String,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val onNonFatalError: (String, String) -> Unit
) {
    suspend operator fun FlowCollector2<String>.invoke() {
        try {
            // Clearing first keeps results and jobs from an earlier run out of this one.
            executor.renderResults.clear()
            executor.executionJobs.clear()

            val sortedTasks = graph.topologicalSort()

            coroutineScope {
                // A supervisor job keeps one failing task from cancelling the others.
                val job = SupervisorJob()
                // This scope has no parent in coroutineScope, so only this job bounds the lifetime
                // of the tasks that run on the IO dispatcher.
                val scope = CoroutineScope(Dispatchers.IO + job)
                try {
                    executor.executeTasks(
                        scope,
                        sortedTasks,
                        originalMessage,
                        chatHistory,
                        workspacePath,
                        maxTokens,
                        tokenUsageThreshold,
                        onNonFatalError
                    ) { message -> emit(message) }
                } finally {
                    // Cancelling in finally stops any task still running in the scope, whether
                    // executeTasks returned or threw.
                    job.cancel()
                    executor.executionJobs.clear()
                }
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("TaskExecutor", "taskwhenerror", e)
            // The failure reaches the consumer as an error-tagged line with the localized text and
            // the exception message.
            emit(
                "<error>" + "\u274c " + executor.context.getString(R.string.plan_error_execution_failed) + ": " + e.message + "</error>" + "\n"
            )
        }
    }
}
