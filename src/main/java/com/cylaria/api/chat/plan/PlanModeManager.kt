/*
 * Asks the AI service configured for chat to produce a task plan. The user's task is appended to a
 * system prompt, the streamed reply is gathered into a buffer, think and search blocks are
 * stripped, and the rest goes to PlanParser. The shared cancelled flag is checked on every chunk
 * and again after streaming, and once it is set generation returns null. Every failure path also
 * returns null, except a coroutine cancellation the flag did not cause, which is rethrown.
 */
package com.cylaria.api.chat.plan

import android.content.Context
import android.net.Uri
import com.cylaria.R
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType
import com.cylaria.util.AppLog
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 规划模式管理器
 */
class PlanModeManager(
    private val context: Context,
    private val enhancedAIService: EnhancedAIService
) {
    
    /**
     * This class only reads the flag, and it is exposed through isCancelled. While it holds true,
     * every generatePlan call ends with null: either the first chunk throws or the check after
     * streaming returns.
     */
    private val cancelled = AtomicBoolean(false)
    /**
     * Built once per manager from the same context and service, and taskRunner returns this same
     * instance.
     */
    val executor: PlanExecutor = PlanExecutor(context, enhancedAIService)

    /** The cancel flag and the plan's runner, under the names the chat reset uses. */
    val isCancelled: AtomicBoolean get() = cancelled
    val taskRunner: PlanExecutor get() = executor
    
    /**
     * 生成执行规划
     */
    suspend fun generatePlan(
        task: String,
        imageUris: List<Uri?>?,
        chatId: String?,
        retryCount: Int,
        temperature: Double,
        abortSignal: suspend (String) -> Unit
    ): ChatPlan? {
        try {
            // The raw task text is appended last. trim() strips the leading newlines and trailing
            // spaces of the whole assembled block.
            val plan_mode_system_prompt = ("\n" +
                    "\n" +
                    "youyestask。userwillyoudescriptioncomplexcomplextaskorissue，youneedwantwillitsunderstandformanycanwithconcurrencyortask。\n" +
                    "\n" +
                    "perwithdownJSONformatback：\n" +
                    "\n" +
                    "```json\n" +
                    "{\n" +
                    "  \"tasks\": [\n" +
                    "    {\n" +
                    "      \"id\": \"task_1\",\n" +
                    "      \"name\": \"taskdescription\",\n" +
                    "      \"instruction\": \"concrete，willbysendAI\",\n" +
                    "      \"dependencies\": [],\n" +
                    "      \"type\": \"chat\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"id\": \"task_2\",\n" +
                    "      \"name\": \"taskdescription\",\n" +
                    "      \"instruction\": \"concrete\",\n" +
                    "      \"dependencies\": [\"task_1\"],\n" +
                    "      \"type\": \"chat\"\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"final_summary_instruction\": \"according totaskresult，finalcompletetime\"\n" +
                    "}\n" +
                    "```\n" +
                    "\n" +
                    "：\n" +
                    "1. willcomplexcomplextaskunderstandfor3-6pairindependenttask\n" +
                    "2. correcteachtaskalllightcorrect\n" +
                    "3. settingstaskbetweendependentoff，supportconcurrency\n" +
                    "4. tasktypeallfor\"chat\"\n" +
                    "5. eachinstructionthisyescomplete、canwithindependent\n" +
                    "6. finalthiscantaskresult\n" +
                    "\n" +
                    "userrequestdone。\n" +
                    "        " +
                    "\n" +
                    "\n" +
                    "user request：\n" +
                    task + "\n" +
                    "        ").trim()

            // Use the AI service configured for the chat function
            val planningService = enhancedAIService.serviceFor(FunctionType.CHAT)

            // Prepare conversation history containing the plan system prompt
            val conversationHistory: List<Pair<String, String>> = listOf(
                Pair("system", plan_mode_system_prompt)
            )

            // With stream = true the reply arrives in chunks. abortSignal is passed through as the
            // callback for non-fatal errors.
            val flowCollector = planningService.sendMessage(
                context = context,
                message = context.getString(R.string.plan_generate_detailed_plan),
                chatHistory = conversationHistory,
                stream = true,
                onNonFatalError = abortSignal
            )
            
            // Collector to assemble streamed chunks into a full plan JSON string
            val planBuilder = StringBuilder()
            // Chunks are appended in arrival order, so planBuilder holds the full reply once
            // collection ends.
            flowCollector.matchInput { value ->
                // Check for cancellation before processing each chunk
                if (cancelled.get()) {
                    // cancelStreaming runs first, then the throw ends collection. The catch below
                    // turns the throw into null because the flag is set.
                    planningService.cancelStreaming()
                    throw CancellationException("plan generation cancelled")
                }
                planBuilder.append(value)
            }

            // Check again after streaming completes
            if (cancelled.get()) return null
            
            var planContent = planBuilder.toString()
            
            // 清理思考标签
            planContent = planContent.trim()
            // The non-greedy match removes each <think> or <thinking> block. The \z alternative
            // also removes an unclosed block to the end of the text, e.g. "{...}<think>x" becomes
            // "{...}".
            planContent = planContent.replace(Regex("<think(?:ing)?>.*?(</think(?:ing)?>|\\z)", RegexOption.DOT_MATCHES_ALL), "")
            planContent = planContent.replace(Regex("<search>.*?(</search>|\\z)", RegexOption.DOT_MATCHES_ALL), "")
            // Trimmed again because removed blocks can leave whitespace at the edges.
            planContent = planContent.trim()

            AppLog.debug(TAG, "AIdone: $planContent")

            // 使用JSON解析一张图
            (PlanParser.parseGraph(planContent) as? ChatPlan)?.let { return it }
            // Reached only when parseGraph gave null or something other than a ChatPlan; a
            // ChatPlan returns on the line above.
            AppLog.error(TAG, "parsefailed")

            return null

        } catch (e: Exception) {
            // A cancel through the flag and other errors both give null; only the log message
            // differs. Cancellation of the calling coroutine is passed on to the caller.
            if (e is CancellationException) {
                // A CancellationException without the flag set is rethrown so the caller's own
                // cancellation proceeds.
                if (!cancelled.get()) throw e
                AppLog.debug(TAG, "donebycancel")
            } else {
                AppLog.errorWithThrowable(TAG, "donewhenerror", e)
            }
            return null
        }
    }
    
    companion object {
        private const val TAG = "PlanModeManager"
    }
}
