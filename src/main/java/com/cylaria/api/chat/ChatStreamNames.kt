package com.cylaria.api.chat

import android.content.Context
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor

/*
 * The names the engine's continuation helpers (StreamResponseCoroutine, ToolResultProcessor,
 * EmitChunkCoroutine) give the stream and provider types.
 */

/** A collector of reply text chunks. */
typealias StringCollector = FlowCollector2<String>

/** A model parameter of any value type. */
typealias AnyModelParameter = ModelParameter<*>

/** Hands each chunk of the stream to [block] in order; returns when the stream ends. */
suspend fun <T> MarkdownRegexVisitor<T>.collect(block: suspend (T) -> Unit) = matchInput(block)

/** The provider's token counts of its last request, and the provider:model it stands for. */
val AIService.inputTokenCount: Int get() = getInputTokenCount()
val AIService.cachedInputTokenCount: Int get() = getCachedInputTokenCount()
val AIService.outputTokenCount: Int get() = getOutputTokenCount()
val AIService.providerModel: String get() = getProviderModel()

/** [AIService.sendMessage] with the history named `history` (StreamResponseCoroutine). */
suspend fun AIService.sendMessage(
    context: Context,
    message: String,
    history: List<Pair<String, String>>,
    modelParameters: List<ModelParameter<*>>,
    enableThinking: Boolean,
    stream: Boolean,
    availableTools: List<ToolDescription>?,
    onTokensUpdated: suspend (Int, Int, Int) -> Unit,
    onNonFatalError: suspend (String) -> Unit
): MarkdownRegexVisitor<String> = sendMessage(
    context, message, chatHistory = history, modelParameters = modelParameters, enableThinking = enableThinking,
    stream = stream, availableTools = availableTools, onTokensUpdated = onTokensUpdated, onNonFatalError = onNonFatalError
)

/** [AIService.sendMessage] with the token callback named `onTokenUpdate` (ToolResultProcessor). */
@JvmName("sendToolResultMessage")
suspend fun AIService.sendMessage(
    context: Context,
    message: String,
    chatHistory: List<Pair<String, String>>,
    modelParameters: List<ModelParameter<*>>,
    enableThinking: Boolean,
    stream: Boolean,
    availableTools: List<ToolDescription>,
    onTokenUpdate: suspend (Int, Int, Int) -> Unit,
    onNonFatalError: suspend (String) -> Unit
): MarkdownRegexVisitor<String> = sendMessage(
    context, message, chatHistory = chatHistory, modelParameters = modelParameters, enableThinking = enableThinking,
    stream = stream, availableTools = availableTools, onTokensUpdated = onTokenUpdate, onNonFatalError = onNonFatalError
)
