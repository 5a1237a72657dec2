/*
 * Resumes a reply after truncation. It clears the context's builder and helper state, sets the
 * partial text as a prefix, asks serviceForFunction for a continuation of the last history entry,
 * and streams each chunk into both the context and the collector. It then hands the whole context
 * to enhancedAIService.streamResponse. Token counts reported while sending are written to
 * tokenUsageState. Outside sub-tasks, UI state changes run on Dispatchers.Main. Any failure other
 * than cancellation is logged rather than rethrown.
 */
package com.cylaria.api.chat

import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 截断后续写：重置上下文状态，请求后续输出并继续处理响应；失败时在主线程显示错误信息。
 */
class StreamResponseCoroutine(
    // 对应 ChatContext
    private val context: ChatContext,
    private val partial: String,
    private val collector: StringCollector,
    private val isSubTask: Boolean,
    private val serviceForFunction: AIService,
    private val enhancedAIService: EnhancedAIService,
    private val modelParameters: List<AnyModelParameter>,
    private val enableThinking: Boolean,
    private val stream: Boolean,
    private val availableTools: List<ToolDescription>,
    private val onNonFatalError: suspend (String) -> Unit,
    // 透传给 streamResponse 的参数
    private val functionType: FunctionType,
    private val maxTokens: Int,
    private val tokenUsageThreshold: Double,
    private val characterName: String,
    private val avatarUri: String,
    private val roleCardId: String,
    private val chatId: String,
    private val onToolInvocation: (String, String) -> Unit
) {
    /**
     * The message sent is the second element of the last history pair, or an empty string when the
     * history is empty, and the history sent leaves that pair out. The follow-up streamResponse
     * call always streams, while preserveIfStopped takes this call's stream flag.
     */
    suspend operator fun invoke() {
        // Failures anywhere below, including in streamResponse, are logged and, outside sub-tasks,
        // shown as an error state instead of being rethrown. Only cancellation propagates.
        try {
            // 重置内部状态
            context.coreHelper.resetState()
            // Emptying the builder before the prefix is set means it holds only the continuation
            // chunks collected below; without this step, text from the truncated round would stay
            // in front of them.
            context.builder.setLength(0)

            // 设置截断补齐前缀
            context.coreHelper.setPrefix(partial)
            // A newline goes to the collector before any continuation chunk, which separates the
            // new output from what the collector already received.
            collector.emit("\n")

            if (!isSubTask) {
                // The response state is written on the main thread, so the dispatcher switch
                // happens here around the call.
                withContext(Dispatchers.Main) {
                    SetReceivingStateCoroutine(enhancedAIService).invoke()
                }
            }

            // 调用 AI 获取后续输出
            val flow = serviceForFunction.sendMessage(
                context = enhancedAIService.androidContext,
                message = context.history.lastOrNull()?.second ?: "",
                history = context.history.dropLast(1),
                modelParameters = modelParameters,
                enableThinking = enableThinking,
                stream = stream,
                availableTools = availableTools,
                onTokensUpdated = { inputTokens, cachedTokens, outputTokens ->
                    UpdateProgressCoroutine(enhancedAIService).invoke(inputTokens, cachedTokens, outputTokens)
                },
                onNonFatalError = onNonFatalError
            )

            // 收集 AI 输出并追加到上下文
            flow.collect { chunk -> EmitChunkCoroutine(context, collector).invoke(chunk) }

            // 继续处理完整的对话上下文
            enhancedAIService.streamResponse(
                context = context,
                functionType = functionType,
                collector = collector,
                enableThinking = enableThinking,
                stream = true,
                onNonFatalError = onNonFatalError,
                onReceivingStart = null,
                maxTokens = maxTokens,
                tokenUsageThreshold = tokenUsageThreshold,
                isSubTask = isSubTask,
                characterName = characterName,
                avatarUri = avatarUri,
                roleCardId = roleCardId,
                chatId = chatId,
                onToolInvocation = onToolInvocation,
                preserveIfStopped = stream
            )
        } catch (e: CancellationException) {
            // 取消异常直接抛出
            throw e
        } catch (e: Exception) {
            AppLog.errorWithThrowable("EnhancedAIService", "resumeAfterTruncationfailed", e)
            // Failures in sub-tasks are only logged. Top-level failures also replace the response
            // state with an Error built from the exception message.
            if (!isSubTask) withContext(Dispatchers.Main) {
                ShowToolFailureCoroutine(enhancedAIService, e).invoke()
            }
        }
    }
}
