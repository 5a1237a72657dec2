/*
 * Sends a tool's result back to the model as a new message, streams the reply into the chat
 * context and the collector, then records token usage and hands control back to the enhanced
 * service. process runs these steps in one fixed order: send the message, mark the receiving
 * state, drain the reply flow, account for tokens, then continue the conversation. Every input
 * arrives through the constructor. The only state it changes lives in the enhanced service, the
 * chat context's buffer and sink, and the collector.
 */
package com.cylaria.api.chat

import com.cylaria.R
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.data.model.Error
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.Receiving
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes tool results and sends them back to the AI service.
 */
class ToolResultProcessor(
    private val serviceForFunction: AIService,
    private val enhancedService: EnhancedAIService,
    private val toolResultMessage: String,
    private val currentChatHistory: List<Pair<String, String>>,
    private val modelParameters: List<AnyModelParameter>,
    private val enableThinking: Boolean,
    private val stream: Boolean,
    private val availableTools: List<ToolDescription>,
    private val onNonFatalError: suspend (String) -> Unit,
    private val isSubTask: Boolean,
    private val functionType: FunctionType,
    private val context: ChatContext,
    private val collector: FlowCollector2<String>,
    private val enableMemoryQuery: Boolean,
    private val onTokenLimitExceeded: suspend () -> Unit,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val characterName: String,
    private val avatarUri: String?,
    private val roleCardId: String?,
    private val chatId: String,
    private val onToolInvocation: suspend (String) -> Unit
) {
    /**
     * Returns nothing. Output reaches callers only through the collector, the context sink and the
     * service state.
     */
    suspend fun process() {
        try {
            val startTime = System.currentTimeMillis()
            val appContext = enhancedService.context

            // The token callback overwrites the shared usage state with the latest input and
            // output counts and ignores the middle value.
            val toolResultFlow = serviceForFunction.sendMessage(
                context = appContext,
                message = toolResultMessage,
                chatHistory = currentChatHistory,
                modelParameters = modelParameters,
                enableThinking = enableThinking,
                stream = stream,
                availableTools = availableTools,
                onTokenUpdate = { inputTokens, _, outputTokens ->
                    enhancedService.tokenUsageState.value = Pair(inputTokens, outputTokens)
                },
                onNonFatalError = onNonFatalError
            )

            // Sub-tasks skip this update, so only a top-level call shows the receiving message.
            // The write is switched to the main dispatcher.
            if (!isSubTask) {
                withContext(Dispatchers.Main) {
                    enhancedService.state.value = Receiving(enhancedService.context.getString(R.string.enhanced_receiving_tool_result))
                }
            }

            // Both counters are updated per chunk, but only totalChars is reported, in the timing
            // log below.
            var chunkCount = 0
            var totalChars = 0
            toolResultFlow.matchInput { str ->
                context.buffer.append(str)
                context.sink.update(chatChunk = context.buffer.toString())
                chunkCount++
                totalChars += str.length
                // The collector gets only the new chunk, unlike the sink.
                collector.emit(str)
            }

            // The counts are read only after the flow has been fully consumed, so they cover the
            // whole reply to this tool result.
            val currentInputTokens = serviceForFunction.inputTokenCount
            val currentCachedInputTokens = serviceForFunction.cachedInputTokenCount
            val currentOutputTokens = serviceForFunction.outputTokenCount

            // The counts are added to the service's running totals. For example, 1200 new input
            // tokens on a total of 5000 gives 6200.
            enhancedService.totalInputTokens += currentInputTokens
            enhancedService.totalOutputTokens += currentOutputTokens
            // Both preference writes receive the same four counts for this provider model, and the
            // clear runs only after both.
            enhancedService.apiPreferences.saveTokenUsage(
                serviceForFunction.providerModel,
                currentInputTokens,
                currentOutputTokens,
                currentCachedInputTokens
            )
            enhancedService.apiPreferences.saveTokenUsageTotals(
                serviceForFunction.providerModel,
                currentInputTokens,
                currentOutputTokens,
                currentCachedInputTokens
            )
            enhancedService.apiPreferences.clearTokenUsage(serviceForFunction.providerModel)
            AppLog.debug(
                "EnhancedAIService",
                "Token count updated after tool result for $functionType. Input: $currentInputTokens, Output: $currentOutputTokens."
            )

            // This measures the time from just before the send to the end of token accounting.
            val elapsedTime = System.currentTimeMillis() - startTime
            AppLog.debug(
                "EnhancedAIService",
                "toolresultAIprocessdone，to $totalChars ，when: ${elapsedTime}ms"
            )

            // This is reached only after the reply is drained and its tokens are saved. It
            // receives the same chat context and collector that were filled above.
            enhancedService.continueAfterToolResult(
                chatContext = context,
                functionType = functionType,
                collector = collector,
                enableThinking = enableThinking,
                enableMemoryQuery = enableMemoryQuery,
                onNonFatalError = onNonFatalError,
                onTokenLimitExceeded = onTokenLimitExceeded,
                maxTokens = maxTokens,
                tokenUsageThreshold = tokenUsageThreshold,
                isSubTask = isSubTask,
                characterName = characterName,
                avatarUri = avatarUri,
                roleCardId = roleCardId,
                chatId = chatId,
                onToolInvocation = onToolInvocation,
                stream = stream
            )
        } catch (e: Exception) {
            // Any exception, including one from the continuation, ends in an Error state. Like
            // the receiving update, sub-tasks leave it alone, and a null message becomes an
            // empty string.
            AppLog.errorWithThrowable("EnhancedAIService", "processtoolresultwhenoutwrong", e)
            if (!isSubTask) withContext(Dispatchers.Main) {
                enhancedService.state.value = Error(enhancedService.context.getString(R.string.enhanced_process_tool_result_failed, e.message ?: ""))
            }
        }
    }
}
