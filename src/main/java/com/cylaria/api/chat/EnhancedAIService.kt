package com.cylaria.api.chat

import kotlinx.coroutines.flow.MutableSharedFlow
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.ui.permissions.PermissionDecision
import com.cylaria.ui.permissions.ToolPermissionSystem
import kotlinx.coroutines.flow.first
import android.content.Context
import com.cylaria.R
import app.support.ModelNameParser
import com.cylaria.api.chat.llmprovider.AIService
import com.cylaria.api.chat.enhance.MultiServiceManager
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.ExecutingTool
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.PromptFunctionType
import com.cylaria.data.model.ToolParameter
import com.cylaria.data.model.ToolResult
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.ui.features.agents.genui.GenUiPrompt
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The chat engine above the providers: picks the model service of each function, streams a
 * reply, and runs the tool loop — a reply that holds `<tool name="...">` blocks has each tool
 * checked for permission and executed through [ToolHandler], and the `<tool_result>` blocks are
 * sent back to the model until it answers without a tool call.
 */
class EnhancedAIService private constructor(val context: Context) {

    val androidContext: Context get() = context
    val toolHandler: ToolHandler = ToolHandler.getInstance(context)
    val configManager = ConfigManager(context)
    val functionalConfigManager = FunctionalConfigManager(context)

    /** What the engine is doing: idle, receiving, running a tool, or an error. */
    val state = MutableStateFlow<Any>(DefaultPersonality.INSTANCE)
    val responseState get() = state
    val uiState get() = state
    val processingToolResult get() = state
    val executingPlan get() = state
    val inputFlow: StateFlow<Any> get() = state
    /** Input and output tokens of the latest request. */
    val tokenUsageState = MutableStateFlow(0 to 0)
    var totalInputTokens = 0
    var totalOutputTokens = 0

    /**
     * Asked before a tool marked dangerous runs; the chat screen answers from the user's
     * approval. Without an answer such tools are refused.
     */
    @Volatile var permissionRequester: (suspend (AITool) -> Boolean)? = null

    /** The model service of each function, built from the model config the function is mapped to. */
    val multiServiceManager = MultiServiceManager(context)
    val serviceManager: MultiServiceManager get() = multiServiceManager

    @Volatile private var cancelled = false

    suspend fun initialize() {
        configManager.initialize()
        withContext(Dispatchers.IO) { toolHandler.initialize() }
    }

    /** The model service of [functionType] (one per function, built from its model config). */
    suspend fun serviceFor(functionType: FunctionType): AIService =
        multiServiceManager.getOrCreateService(functionType)

    suspend fun getService(functionType: FunctionType): AIService = serviceFor(functionType)

    /**
     * The function's model config, narrowed to the model its mapping selects: the same config and
     * selection the function's service is built from (MultiServiceManager).
     */
    private suspend fun configFor(functionType: FunctionType): ModelConfig {
        configManager.initialize()
        val mapping = functionalConfigManager.getFunctionConfig(functionType)
        val config = multiServiceManager.getFeatureSetting(functionType)
        return config.copy(modelName = ModelNameParser.selectModel(mapping.modelIndex, config.modelName))
    }

    /** Drops the service of [functionType]; the next use builds it from the stored mapping. */
    suspend fun dropService(functionType: FunctionType) {
        multiServiceManager.releaseService(functionType)
    }

    suspend fun getProviderAndModel(functionType: FunctionType): Pair<String, String> {
        val config = configFor(functionType)
        return config.apiProviderType.name to config.modelName
    }

    fun cancelConversation() {
        cancelled = true
        // The services' streams are cancelled off the caller's thread (it may be the main thread
        // that a service being built waits for).
        CoroutineScope(Dispatchers.Default).launch { multiServiceManager.cancelAllStreaming() }
        state.value = DefaultPersonality.INSTANCE
    }

    /**
     * Sends [message] and streams the whole turn: the model's text, and after each tool round
     * the tool results and the model's continuation, until it stops calling tools. Without
     * [modelParameters] each request carries those of the function's model config (temperature,
     * top_p, max tokens, custom parameters), as its parameters page stores them.
     */
    fun sendMessage(
        message: String,
        chatHistory: List<Pair<String, String>> = emptyList(),
        functionType: FunctionType = FunctionType.CHAT,
        modelParameters: List<ModelParameter<*>>? = null,
        enableThinking: Boolean = false,
        stream: Boolean = true,
        enableTools: Boolean = true,
        onNonFatalError: suspend (String) -> Unit = {}
    ): MarkdownRegexVisitor<String> = ProducerStream {
        cancelled = false
        val service = serviceFor(functionType)
        val parameters = modelParameters ?: configManager.getModelParameters(configFor(functionType).id)
        val history = chatHistory.toMutableList()
        var next = message
        var rounds = 0
        try {
            while (true) {
                SetReceivingStateCoroutine(this@EnhancedAIService).invoke()
                val reply = StringBuilder()
                service.sendMessage(
                    context, next, history, parameters, enableThinking, stream, null, false,
                    { input, cached, output -> UpdateProgressCoroutine(this@EnhancedAIService).invoke(input, cached, output) },
                    onNonFatalError
                ).matchInput { chunk ->
                    reply.append(chunk)
                    emit(chunk)
                }
                recordTokens(service)
                if (next.isNotEmpty()) history.add("user" to next)
                history.add("assistant" to reply.toString())
                val calls = if (enableTools) parseToolCalls(reply.toString()) else emptyList()
                if (calls.isEmpty() || cancelled || ++rounds > MAX_TOOL_ROUNDS) break
                coroutineScope { ToolNamesUpdater(this@EnhancedAIService, calls.joinToString(", ") { it.name }).invoke(this) }
                next = runTools(calls, this)
            }
            IdleStateUpdate(this@EnhancedAIService).run()
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            ShowToolFailureCoroutine(this@EnhancedAIService, e).invoke()
            throw e
        }
    }

    /**
     * A chat turn as ChatMessageProcessor sends it. The chat's system prompt goes before
     * [chatHistory] unless [ignoreSystemPrompt] (the "system prompt enabled" setting is off): the
     * brain's prompt, the prompt fields of the character card [roleCardId] (its setting, other
     * content and advanced custom prompt), then the GenUI syntax the chat draws from `<genui>`
     * blocks. Tool calls in the reply run while the chat's tools switch ([setChatToolsEnabled]) is
     * on; [enableTools] asks for the provider's own tool-call schema, which the providers here do
     * not send.
     */
    fun sendMessage(
        messageContent: String,
        chatId: String,
        chatHistory: List<Pair<String, String>>,
        workspacePath: String,
        functionType: FunctionType,
        promptFunctionType: PromptFunctionType,
        enableThinking: Boolean,
        thinkingGuidance: Boolean,
        enableMemoryQuery: Boolean,
        enableTools: Boolean,
        maxTokens: Int,
        tokenUsageThreshold: Double,
        onNonFatalError: suspend (String) -> Unit,
        onTokenLimitExceeded: suspend () -> Unit,
        characterName: String?,
        avatarUri: String?,
        roleCardId: String?,
        proxySenderName: String?,
        ignoreSystemPrompt: Boolean,
        brainSystemPrompt: String
    ): MarkdownRegexVisitor<String> = ProducerStream {
        val history = if (ignoreSystemPrompt) chatHistory else {
            val card = roleCardId?.let { CharacterCardManager.getInstance(context).observeCharacterCard(it).first() }
            val cardPrompt = listOfNotNull(card?.characterSetting, card?.otherContent, card?.advancedCustomPrompt)
            val system = (listOf(brainSystemPrompt) + cardPrompt + GenUiPrompt.build()).filter { it.isNotBlank() }.joinToString("\n\n")
            listOf("system" to system) + chatHistory
        }
        sendMessage(messageContent, history, functionType, enableThinking = enableThinking,
            enableTools = chatToolsEnabled[chatId] ?: true, onNonFatalError = onNonFatalError).matchInput { emit(it) }
    }

    /** The chat's tools switch, read by the chat's next turn. */
    private val chatToolsEnabled = java.util.concurrent.ConcurrentHashMap<String, Boolean>()

    fun setChatToolsEnabled(chatId: String, enabled: Boolean) {
        chatToolsEnabled[chatId] = enabled
    }

    /** Condenses [messages] with the SUMMARY model (history compaction); null when it gave nothing. */
    suspend fun summarizeHistory(messages: List<Pair<String, String>>): String? {
        val text = messages.joinToString("\n\n") { (role, content) -> "[$role]\n$content" }
        val instruction = "Summarize the conversation below so it can replace it as context. Keep the facts, decisions, " +
            "open tasks and the user's preferences. Answer with the summary only."
        return complete(listOf("system" to instruction, "user" to text), FunctionType.SUMMARY)
            .replace(Regex("<think>.*?</think>", RegexOption.DOT_MATCHES_ALL), "").trim().ifEmpty { null }
    }

    /** Runs each call (as the tool permissions say: run, ask first, or refuse) and returns their results for the model. */
    private suspend fun runTools(calls: List<AITool>, out: FlowCollector2<String>): String {
        val results = StringBuilder()
        for (tool in calls) {
            state.value = ExecutingTool(tool.name)
            val allowed = ToolPermissionSystem.getInstance(context).isAllowed(tool.name, toolHandler.isDangerous(tool)) {
                // Without a screen to ask (no requester), the request window over other apps asks.
                permissionRequester?.invoke(tool)
                    ?: (ToolPermissionSystem.getInstance(context).requestPermission(tool, toolHandler.getToolDescription(tool)) != PermissionDecision.DENY)
            }
            val result = if (!allowed) {
                ToolResult(tool.name, false, TextResult(""), context.getString(R.string.enhanced_tool_permission_denied))
            } else {
                withContext(Dispatchers.IO) {
                    try {
                        toolHandler.executeTool(tool)
                    } catch (e: Exception) {
                        AppLog.errorWithThrowable(TAG, "tool ${tool.name} failed", e)
                        ToolResult(tool.name, false, TextResult(""), e.message ?: e.toString())
                    }
                }
            }
            ToolNamesStateUpdate(this, tool.name).run()
            val block = formatToolResult(result)
            out.emit("\n$block\n")
            results.append(block).append('\n')
        }
        return results.toString().trim()
    }

    /** The API settings store, where each request's token usage is kept (ToolResultProcessor). */
    val apiPreferences: ApiPreferences get() = ApiPreferences.getInstance(context)

    /**
     * Goes on with a turn whose reply stands in [context]'s builder (StreamResponseCoroutine, once
     * a truncated reply was completed): the reply joins the history, its tool calls run, and the
     * model's answer to their results streams into [collector], until a reply calls no tool.
     */
    suspend fun streamResponse(
        context: ChatContext,
        functionType: FunctionType,
        collector: FlowCollector2<String>,
        enableThinking: Boolean,
        stream: Boolean,
        onNonFatalError: suspend (String) -> Unit,
        onReceivingStart: (() -> Unit)?,
        maxTokens: Int,
        tokenUsageThreshold: Double,
        isSubTask: Boolean,
        characterName: String,
        avatarUri: String?,
        roleCardId: String?,
        chatId: String,
        onToolInvocation: (String, String) -> Unit,
        preserveIfStopped: Boolean
    ) {
        onReceivingStart?.invoke()
        continueTurn(context, context.builder.toString(), functionType, collector, enableThinking, stream, onNonFatalError) {
            onToolInvocation(chatId, it)
        }
    }

    /**
     * Goes on after the model answered a tool result (ToolResultProcessor): its answer, gathered
     * in [chatContext]'s buffer, is handled as [streamResponse] handles a reply.
     */
    suspend fun continueAfterToolResult(
        chatContext: ChatContext,
        functionType: FunctionType,
        collector: FlowCollector2<String>,
        enableThinking: Boolean,
        enableMemoryQuery: Boolean,
        onNonFatalError: suspend (String) -> Unit,
        onTokenLimitExceeded: suspend () -> Unit,
        maxTokens: Int,
        tokenUsageThreshold: Double,
        isSubTask: Boolean,
        characterName: String,
        avatarUri: String?,
        roleCardId: String?,
        chatId: String,
        onToolInvocation: suspend (String) -> Unit,
        stream: Boolean
    ) = continueTurn(chatContext, chatContext.buffer.toString(), functionType, collector, enableThinking, stream, onNonFatalError) {
        onToolInvocation(it)
    }

    private suspend fun continueTurn(
        chatContext: ChatContext,
        reply: String,
        functionType: FunctionType,
        collector: FlowCollector2<String>,
        enableThinking: Boolean,
        stream: Boolean,
        onNonFatalError: suspend (String) -> Unit,
        onTool: suspend (String) -> Unit
    ) {
        chatContext.history.add("assistant" to reply)
        val calls = parseToolCalls(reply)
        if (calls.isEmpty() || cancelled) {
            IdleStateUpdate(this).run()
            return
        }
        calls.forEach { onTool(it.name) }
        val results = runTools(calls, collector)
        sendMessage(results, chatContext.history.toList(), functionType, enableThinking = enableThinking, stream = stream,
            onNonFatalError = onNonFatalError).matchInput { collector.emit(it) }
    }

    private suspend fun recordTokens(service: AIService) {
        totalInputTokens += service.getInputTokenCount()
        totalOutputTokens += service.getOutputTokenCount()
        ApiPreferences.getInstance(context).saveTokenUsage(
            service.getProviderModel(), service.getInputTokenCount(), service.getOutputTokenCount(), service.getCachedInputTokenCount()
        )
    }

    /** Summary, translation and other one-shot uses: the full reply to [history]. */
    suspend fun complete(
        history: List<Pair<String, String>>,
        functionType: FunctionType = FunctionType.SUMMARY,
        onChunk: suspend (String) -> Unit = {}
    ): String {
        val lastIndex = history.indexOfLast { it.first == "user" }
        val last = history.getOrNull(lastIndex)
        val before = if (last != null) history.filterIndexed { i, _ -> i != lastIndex } else history
        val out = StringBuilder()
        serviceFor(functionType).sendMessage(context, last?.second ?: "", before).matchInput { out.append(it); onChunk(it) }
        return out.toString()
    }

    /** A plain text tool result. */
    private class TextResult(val text: String) : com.cylaria.core.tools.ToolResultData() {
        override fun toString(): String = text
    }

    /** The manual update of the chat's memory (ManualMemoryUpdate): ManualUpdateCoroutine over the conversation. */
    suspend fun updateMemory(conversationHistory: List<Pair<String, String>>, lastContent: String) =
        ManualUpdateCoroutine(this, conversationHistory, lastContent)()

    /** The scope the service's own work (such as its cancel) runs in. */
    val serviceScope: CoroutineScope = CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.Default)

    /** The scope of the conversation's requests; a reset cancels its children. */
    val conversationScope: CoroutineScope = CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.IO)

    /** The processing state ([state]) under the name the chat reset uses. */
    val processingState: MutableStateFlow<Any> get() = state

    /** The request being answered, or null. */
    val activeRequest: MutableStateFlow<Any?> = MutableStateFlow(null)

    companion object {
        private const val TAG = "EnhancedAIService"
        const val MAX_TOOL_ROUNDS = 20

        @Volatile private var instance: EnhancedAIService? = null

        fun getInstance(context: Context): EnhancedAIService =
            instance ?: synchronized(this) {
                instance ?: EnhancedAIService(context.applicationContext ?: context).also { instance = it }
            }

        /**
         * Builds (or returns) the engine, initializes it and registers the default tools; used off
         * the main thread.
         */
        suspend fun create(context: Context): EnhancedAIService =
            getInstance(context).also { service ->
                coroutineScope { ServiceInitializer(service).invoke(this) }
                RegisterDefaultToolCoroutine(service).invoke()
            }

        /** After a model config was saved: every function's service is built again from it on next use. */
        suspend fun initialize(context: Context) {
            getInstance(context).multiServiceManager.releaseAllServices()
        }

        /** Forgets the engine and its per-function choices (tests, sign-out). */
        fun resetSharedState() {
            instance?.cancelConversation()
            instance = null
        }

        /** After the function's model mapping changed: its service is built again on next use. */
        suspend fun refreshServiceForFunction(context: Context, functionType: FunctionType) =
            getInstance(context).dropService(functionType)

        suspend fun setGlobalModel(context: Context, functionType: FunctionType) = refreshServiceForFunction(context, functionType)

        /** After the whole function-model mapping was rewritten: every function's service is built again on next use (see [initialize]). */
        suspend fun applyFunctionalConfigFromSettings(context: Context) = initialize(context)

        private val toolBlock = Regex("""<tool\s+name="([^"]+)"\s*>(.*?)</tool>""", RegexOption.DOT_MATCHES_ALL)
        private val paramBlock = Regex("""<param\s+name="([^"]+)"\s*>(.*?)</param>""", RegexOption.DOT_MATCHES_ALL)

        /** The `<tool name="x"><param name="k">v</param></tool>` blocks of a reply, in order. */
        fun parseToolCalls(text: String): List<AITool> =
            toolBlock.findAll(text).map { m ->
                AITool(m.groupValues[1], paramBlock.findAll(m.groupValues[2]).map { p ->
                    ToolParameter(p.groupValues[1], p.groupValues[2].trim())
                }.toList())
            }.toList()

        /** A tool result as the model reads it back. */
        fun formatToolResult(result: ToolResult): String {
            val status = if (result.success) "success" else "error"
            val body = if (result.success) result.result.toString() else (result.error ?: result.result.toString())
            return "<tool_result name=\"${result.toolName}\" status=\"$status\">$body</tool_result>"
        }
    }

    /** Where a tool path lies on the device for an environment ([support.PathResolver]). */
    val pathResolver: support.PathResolver get() = support.PathResolver

    /** The file side that the standard tools' ReadFileLambda/ResolveAltLambda read through. */
    val backend: support.PathResolver get() = support.PathResolver

    /** What those lambdas hand [backend] with each path: the service's context. */
    val config: Context get() = context

    /** The turns of the chat as each completes. */
    val turnCompleteFlow: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 16)

    /** The service's events, in the order they happen. */
    val events: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 16)

    /** The configuration changes the service takes up. */
    val configChangeEvents: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 16)
}
