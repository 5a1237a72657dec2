package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.R
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.io.IOException

/**
 * OpenAI chat-completions protocol, used by every OpenAI-compatible provider type (DeepSeek,
 * Mistral, OpenRouter, generic endpoints...). Streams with server-sent events.
 */
open class OpenAIProvider(
    val apiEndpoint: String,
    private val apiKeyProvider: ApiKeyProvider,
    modelName: String,
    val client: OkHttpClient = SharedHttpClient.getInstance(),
    private val customHeaders: Map<String, String> = emptyMap(),
    providerType: String = "OPENAI",
    private val enableToolCall: Boolean = false
) : StreamingProvider(providerType, modelName) {

    /** Thrown for answers that a retry cannot mend (4xx). */
    class NonRetriableException(message: String) : IOException(message)

    private var isInThinkingMode = false

    override suspend fun sendMessage(
        context: Context,
        message: String,
        chatHistory: List<Pair<String, String>>,
        modelParameters: List<ModelParameter<*>>,
        enableThinking: Boolean,
        stream: Boolean,
        availableTools: List<ToolDescription>?,
        preserveThinkInHistory: Boolean,
        onTokensUpdated: suspend (Int, Int, Int) -> Unit,
        onNonFatalError: suspend (String) -> Unit
    ): MarkdownRegexVisitor<String> {
        isInThinkingMode = false
        val block = SendMessageBlock(
            this, onTokensUpdated, message, chatHistory, context, modelParameters,
            enableThinking, stream, availableTools ?: emptyList(), preserveThinkInHistory, onNonFatalError
        )
        return ProducerStream { block(this) }
    }

    // ------------------------------------------------------------------ request

    /** Chat-completions body: history (earlier reasoning removed unless kept), the message, parameters. */
    fun createRequestBody(
        context: Context,
        message: String,
        chatHistory: List<Pair<String, String>>,
        modelParameters: List<ModelParameter<*>>,
        enableThinking: Boolean,
        stream: Boolean,
        availableTools: List<ToolDescription>,
        preserveThinkInHistory: Boolean
    ): JsonObject {
        val body = JsonObject()
        body.addProperty("model", modelName)
        val messages = JsonArray()
        val systemPrompt = chatHistory.filter { it.first == "system" }.joinToString("\n") { it.second }
        for ((role, text) in chatHistory) {
            val apiRole = when (role) {
                "assistant", "ai", "model" -> "assistant"
                "system" -> "system"
                else -> "user"
            }
            messages.add(JsonObject().apply {
                addProperty("role", apiRole)
                addProperty("content", if (apiRole == "assistant") StreamSupport.historyText(text, preserveThinkInHistory) else text)
            })
        }
        if (message.isNotEmpty()) {
            messages.add(JsonObject().apply { addProperty("role", "user"); addProperty("content", message) })
        }
        body.add("messages", messages)
        body.addProperty("stream", stream)
        if (stream) body.add("stream_options", JsonObject().apply { addProperty("include_usage", true) })
        if (enableThinking) body.addProperty("enable_thinking", true)
        if (enableToolCall && availableTools.isNotEmpty()) {
            AppLog.debug("AIService", "tools described in the prompt: ${availableTools.size}")
        }
        StreamSupport.applyParameters(body, modelParameters)
        // Input tokens are counted locally from the messages; the cache manager keeps the prefix
        // shared with the previous request as cached.
        tokenCacheManager.computeCachedTokenCount(message, systemPrompt.ifEmpty { null },
            chatHistory.filter { it.first != "system" })
        return body
    }

    /** The endpoint as configured; a base URL gets the chat-completions path added. */
    fun completionsUrl(): String {
        val e = apiEndpoint.trim().trimEnd('/')
        return if (e.endsWith("/chat/completions")) e else "$e/chat/completions"
    }

    suspend fun createRequest(body: JsonObject): Request {
        val key = apiKeyProvider.getApiKey()
        val builder = Request.Builder()
            .url(completionsUrl())
            .post(gson.toJson(body).toRequestBody(JSON))
            .header("Content-Type", "application/json")
        if (key.isNotEmpty()) builder.header("Authorization", "Bearer $key")
        customHeaders.forEach { (k, v) -> builder.header(k, v) }
        return builder.build()
    }

    // ------------------------------------------------------------------ response

    private suspend fun emitText(text: String, builder: StringBuilder, collector: FlowCollector2<String>) {
        if (text.isEmpty()) return
        builder.append(text)
        collector.emit(text)
    }

    private suspend fun handleDelta(
        delta: JsonObject,
        builder: StringBuilder,
        collector: FlowCollector2<String>,
        onTokensUpdated: suspend (Int, Int, Int) -> Unit
    ) {
        val reasoning = delta.get("reasoning_content")?.takeIf { it.isJsonPrimitive }?.asString
            ?: delta.get("reasoning")?.takeIf { it.isJsonPrimitive }?.asString
        val content = delta.get("content")?.takeIf { it.isJsonPrimitive }?.asString
        var produced = ""
        if (!reasoning.isNullOrEmpty()) {
            if (!isInThinkingMode) {
                isInThinkingMode = true
                emitText("<think>", builder, collector)
            }
            emitText(reasoning, builder, collector)
            produced += reasoning
        }
        if (!content.isNullOrEmpty()) {
            if (isInThinkingMode) {
                isInThinkingMode = false
                emitText("</think>", builder, collector)
            }
            emitText(content, builder, collector)
            produced += content
        }
        if (produced.isNotEmpty()) {
            tokenCacheManager.addOutputTokens(StreamSupport.estimateTokens(produced))
            onTokensUpdated(tokenCacheManager.promptTokens, tokenCacheManager.cachedTokens, tokenCacheManager.outputTokens)
        }
    }

    /** Exact counts reported by the server replace the local output estimate. */
    private suspend fun applyUsage(usage: JsonObject?, onTokensUpdated: suspend (Int, Int, Int) -> Unit) {
        val completion = usage?.get("completion_tokens")?.takeIf { it.isJsonPrimitive }?.asInt ?: return
        tokenCacheManager.addOutputTokens(completion - tokenCacheManager.outputTokens)
        onTokensUpdated(tokenCacheManager.promptTokens, tokenCacheManager.cachedTokens, tokenCacheManager.outputTokens)
    }

    suspend fun streamBody(
        body: ResponseBody,
        builder: StringBuilder,
        collector: FlowCollector2<String>,
        onTokensUpdated: suspend (Int, Int, Int) -> Unit,
        context: Context
    ) {
        StreamSupport.readEvents(body, { isManuallyCancelled }) { _, data ->
            if (data == "[DONE]") return@readEvents false
            val chunk = try { JsonParser.parseString(data).asJsonObject } catch (e: Exception) {
                AppLog.warn("AIService", "skipping unreadable stream chunk: ${data.take(80)}")
                return@readEvents true
            }
            chunk.getAsJsonObject("error")?.let { err ->
                throw IOException(err.get("message")?.asString ?: err.toString())
            }
            chunk.getAsJsonArray("choices")?.firstOrNull()?.asJsonObject?.getAsJsonObject("delta")?.let {
                handleDelta(it, builder, collector, onTokensUpdated)
            }
            chunk.get("usage")?.takeIf { it.isJsonObject }?.let { applyUsage(it.asJsonObject, onTokensUpdated) }
            true
        }
        if (isInThinkingMode) {
            isInThinkingMode = false
            emitText("</think>", builder, collector)
        }
        checkCancellation(context)
    }

    suspend fun readBody(
        body: ResponseBody,
        builder: StringBuilder,
        collector: FlowCollector2<String>,
        onTokensUpdated: suspend (Int, Int, Int) -> Unit,
        context: Context
    ) {
        val json = JsonParser.parseString(body.string()).asJsonObject
        val msg = json.getAsJsonArray("choices")?.firstOrNull()?.asJsonObject?.getAsJsonObject("message")
            ?: throw IOException(context.getString(R.string.openai_error_response_empty))
        handleDelta(msg, builder, collector, onTokensUpdated)
        if (isInThinkingMode) {
            isInThinkingMode = false
            emitText("</think>", builder, collector)
        }
        json.get("usage")?.takeIf { it.isJsonObject }?.let { applyUsage(it.asJsonObject, onTokensUpdated) }
    }

    // ------------------------------------------------------------------ errors and cancellation

    fun checkCancellation(context: Context, cause: Exception? = null) {
        if (isManuallyCancelled) {
            throw if (cause != null) RequestCancelledException(cause, context.getString(R.string.gemini_error_request_cancelled))
            else StreamSupport.cancelled(context)
        }
    }

    /**
     * Counts one failed attempt: throws the final error when no retry is left, else reports the
     * retry and waits 1 s, 2 s, ... before the next.
     */
    suspend fun handleRetryableError(
        context: Context,
        e: Exception,
        retryCount: Int,
        maxRetries: Int,
        retryMessage: String,
        finalMessage: String,
        onNonFatalError: suspend (String) -> Unit
    ): Int {
        checkCancellation(context, e)
        val next = retryCount + 1
        if (next >= maxRetries) {
            AppLog.errorWithThrowable("AIService", "no retries left", e)
            throw IOException(finalMessage, e)
        }
        AppLog.warn("AIService", "$retryMessage, retry $next/$maxRetries")
        onNonFatalError(context.getString(R.string.llm_provider_retrying, retryMessage, next, maxRetries))
        delay(1000L * (1 shl (next - 1)))
        return next
    }

    // ------------------------------------------------------------------ models and test

    override suspend fun getModelsList(context: Context): Result<String> = withContext(Dispatchers.IO) {
        try {
            val url = completionsUrl().removeSuffix("/chat/completions") + "/models"
            val builder = Request.Builder().url(url).get()
            val key = apiKeyProvider.getApiKey()
            if (key.isNotEmpty()) builder.header("Authorization", "Bearer $key")
            customHeaders.forEach { (k, v) -> builder.header(k, v) }
            client.newCall(builder.build()).execute().use { r ->
                val text = r.body?.string().orEmpty()
                if (r.isSuccessful) Result.success(text)
                else Result.failure(IOException(context.getString(R.string.openai_error_api_request_failed_with_status, r.code, text)))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun testConnection(context: Context): Result<String> = try {
        val out = StringBuilder()
        sendMessage(context, "Hi", stream = true).matchInput { out.append(it) }
        Result.success(context.getString(R.string.llm_provider_test_success, out.toString().take(100)))
    } catch (e: Exception) {
        Result.failure(e)
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val gson: Gson by lazy { ProviderFactory(1).invoke() as Gson }

        /** The JSON writer the requests use (plain text, no HTML escaping). */
        @JvmStatic
        fun createDefault(): Gson = GsonBuilder().disableHtmlEscaping().create()
    }
}
