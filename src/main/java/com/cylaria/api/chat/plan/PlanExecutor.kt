package com.cylaria.api.chat.plan

import android.content.Context
import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType
import com.cylaria.util.AppLog
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** One step of a plan: an instruction for the model, run after the steps it depends on. */
data class PlanTask(
    val id: String = "",
    val name: String = "",
    val instruction: String = "",
    val dependencies: List<String> = emptyList(),
    val type: String = "chat"
)

/** A plan as the model writes it: its steps and how to sum their results up. */
class ChatPlan(
    val tasks: List<PlanTask> = emptyList(),
    @SerializedName("final_summary_instruction") val finalSummaryInstruction: String = ""
) : ChatPlanBase()

/** The steps of a plan with their dependencies. */
class TaskGraph(val tasks: List<PlanTask>) {
    /** Steps ordered so that each comes after its dependencies; a cycle is an error. */
    fun topologicalSort(): List<PlanTask> {
        val byId = tasks.associateBy { it.id }
        val done = LinkedHashMap<String, PlanTask>()
        val visiting = HashSet<String>()
        fun visit(t: PlanTask) {
            if (t.id in done) return
            require(visiting.add(t.id)) { "The plan's dependencies form a cycle at ${t.id}" }
            t.dependencies.mapNotNull { byId[it] }.forEach { visit(it) }
            visiting.remove(t.id)
            done[t.id] = t
        }
        tasks.forEach { visit(it) }
        return done.values.toList()
    }
}

/**
 * Runs a plan: each step goes to the chat model with the results of its dependencies, steps
 * whose dependencies are done run at the same time, and a last request sums the results up.
 */
class PlanExecutor(val context: Context, private val enhancedAIService: EnhancedAIService) {

    val renderResults = ConcurrentHashMap<String, String>()
    val executionJobs = ConcurrentHashMap<String, Job>()

    /** The running step jobs and the steps' results, under the names the chat reset uses. */
    val runningJobs: ConcurrentHashMap<String, Job> get() = executionJobs
    val taskStates: ConcurrentHashMap<String, String> get() = renderResults
    private val emitLock = Mutex()
    var plan: ChatPlan? = null

    /** Runs [sorted] in dependency waves, emitting each step's header and result. */
    suspend fun executeTasks(
        scope: CoroutineScope,
        sorted: List<PlanTask>,
        originalMessage: String,
        chatHistory: List<Pair<String, String>>,
        workspacePath: String,
        maxTokens: Int,
        tokenUsageThreshold: Double,
        onNonFatalError: (String, String) -> Unit,
        onMessage: suspend (String) -> Unit
    ) {
        val remaining = sorted.toMutableList()
        while (remaining.isNotEmpty()) {
            val ready = remaining.filter { t -> t.dependencies.all { renderResults.containsKey(it) || sorted.none { s -> s.id == it } } }
            require(ready.isNotEmpty()) { "No step of the plan can start" }
            remaining.removeAll(ready)
            ready.map { task ->
                scope.async {
                    PlanStepLambda(this@PlanExecutor, task, originalMessage, chatHistory, workspacePath, maxTokens,
                        tokenUsageThreshold, onNonFatalError, onMessage).run { invoke() }
                }.also { executionJobs[task.id] = it }
            }.awaitAll()
        }
    }

    /** One step: its instruction with its dependencies' results, answered by the chat model. */
    suspend fun runTask(
        task: PlanTask,
        originalMessage: String,
        chatHistory: List<Pair<String, String>>,
        onMessage: suspend (String) -> Unit
    ) {
        val inputs = task.dependencies.mapNotNull { id -> renderResults[id]?.let { "[$id]\n$it" } }
        val prompt = buildString {
            append(context.getString(R.string.plan_task_prompt, originalMessage, task.name))
            append("\n\n").append(task.instruction)
            if (inputs.isNotEmpty()) append("\n\n").append(inputs.joinToString("\n\n"))
        }
        val out = StringBuilder()
        enhancedAIService.serviceFor(FunctionType.CHAT).sendMessage(context, prompt, chatHistory).matchInput { out.append(it) }
        renderResults[task.id] = out.toString()
        emitLock.withLock { onMessage("<plan_task id=\"${task.id}\" name=\"${task.name}\">\n$out\n</plan_task>\n") }
        AppLog.debug("TaskExecutor", "step ${task.id} done")
    }

    /** The closing answer: the final instruction over every step's result, streamed. */
    fun renderPlan(
        originalMessage: String,
        chatHistory: List<Pair<String, String>>,
        workspacePath: String,
        maxTokens: Int,
        tokenUsageThreshold: Double,
        onNonFatalError: (String, String) -> Unit
    ): MarkdownRegexVisitor<String> = ProducerStream {
        val results = (plan?.tasks ?: emptyList()).mapNotNull { t -> renderResults[t.id]?.let { "[${t.name}]\n$it" } }
        val prompt = buildString {
            append(originalMessage).append("\n\n")
            append(plan?.finalSummaryInstruction?.ifBlank { null } ?: context.getString(R.string.plan_final_summary_default))
            append("\n\n").append(results.joinToString("\n\n"))
        }
        try {
            enhancedAIService.serviceFor(FunctionType.CHAT).sendMessage(context, prompt, chatHistory).matchInput { emit(it) }
        } catch (e: Exception) {
            PlanErrorEmitter(this@PlanExecutor, e).invoke { emit(it.toString()) }
        }
    }

    /** Runs [plan]: its steps, then the closing answer. */
    fun execute(
        plan: ChatPlan,
        originalMessage: String,
        chatHistory: List<Pair<String, String>>,
        workspacePath: String = "",
        maxTokens: Int = 0,
        tokenUsageThreshold: Double = 1.0,
        onNonFatalError: (String, String) -> Unit = { _, _ -> }
    ): MarkdownRegexVisitor<String> = ProducerStream {
        this@PlanExecutor.plan = plan
        val graph = TaskGraph(plan.tasks)
        TaskStreamCollector(this@PlanExecutor, graph, originalMessage, chatHistory, workspacePath, maxTokens,
            tokenUsageThreshold, onNonFatalError).run { invoke() }
        FinalStreamCollector(this@PlanExecutor, graph, originalMessage, chatHistory, workspacePath, maxTokens,
            tokenUsageThreshold, onNonFatalError).run { invoke() }
    }

    fun cancel() {
        executionJobs.values.forEach { it.cancel() }
        executionJobs.clear()
    }
}
