package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.R
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Google Gemini generateContent / streamGenerateContent protocol (GOOGLE and GEMINI_GENERIC
 * provider types): contents with user/model roles, a systemInstruction, server-sent events
 * carrying candidates and usageMetadata.
 */
class GeminiProvider(
    val apiEndpoint: String,
    private val apiKeyProvider: ApiKeyProvider,
    modelName: String,
    val client: OkHttpClient = SharedHttpClient.getInstance(),
    private val customHeaders: Map<String, String> = emptyMap(),
    providerType: String = "GOOGLE"
) : StreamingProvider(providerType, modelName) {

    /** Thrown for answers that a retry cannot mend (4xx). */
    class NonRetriableException(message: String) : IOException(message)

    var isInThinkingMode = false

    fun logDebug(message: String) = AppLog.debug(TAG, message)

    fun logError(message: String, e: Throwable? = null) {
        if (e != null) AppLog.errorWithThrowable(TAG, message, e) else AppLog.error(TAG, message)
    }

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
        reportedInputTokens = 0
        reportedCachedTokens = 0
        val body = SendMessageBody(
            this, onTokensUpdated, context, message, chatHistory, modelParameters, enableThinking,
            availableTools ?: emptyList(), preserveThinkInHistory, stream, onNonFatalError
        )
        return ProducerStream { body(this) }
    }

    // ------------------------------------------------------------------ request

    private fun baseUrl(): String {
        val e = apiEndpoint.trim().trimEnd('/')
        return if (e.contains("/v1beta") || e.contains("/v1/") || e.endsWith("/v1")) e.substringBefore("/models") else "$e/v1beta"
    }

    /** generateContent body: history as user/model contents, system turns as systemInstruction. */
    fun createRequestBody(
        context: Context,
        message: String,
        chatHistory: List<Pair<String, String>>,
        modelParameters: List<ModelParameter<*>>,
        enableThinking: Boolean,
        availableTools: List<ToolDescription>,
        preserveThinkInHistory: Boolean
    ): String {
        val system = chatHistory.filter { it.first == "system" }.joinToString("\n") { it.second }
        val contents = JsonArray()
        fun add(role: String, text: String) {
            val last = if (contents.size() > 0) contents[contents.size() - 1].asJsonObject else null
            if (last != null && last["role"].asString == role) {
                val part = last.getAsJsonArray("parts")[0].asJsonObject
                part.addProperty("text", part["text"].asString + "\n\n" + text)
            } else {
                contents.add(JsonObject().apply {
                    addProperty("role", role)
                    add("parts", JsonArray().apply { add(JsonObject().apply { addProperty("text", text) }) })
                })
            }
        }
        for ((role, text) in chatHistory) {
            when (role) {
                "system" -> {}
                "assistant", "ai", "model" -> add("model", StreamSupport.historyText(text, preserveThinkInHistory))
                else -> add("user", text)
            }
        }
        if (message.isNotEmpty()) add("user", message)
        val body = JsonObject()
        body.add("contents", contents)
        if (system.isNotEmpty()) {
            body.add("systemInstruction", JsonObject().apply {
                add("parts", JsonArray().apply { add(JsonObject().apply { addProperty("text", system) }) })
            })
        }
        val generation = JsonObject()
        StreamSupport.applyParameters(generation, modelParameters)
        if (enableThinking) {
            generation.add("thinkingConfig", JsonObject().apply { addProperty("includeThoughts", true) })
        }
        if (generation.size() > 0) body.add("generationConfig", generation)
        tokenCacheManager.computeCachedTokenCount(message, system.ifEmpty { null }, chatHistory.filter { it.first != "system" })
        return body.toString()
    }

    suspend fun createRequest(context: Context, json: String, stream: Boolean, requestId: String): Request {
        val url = if (stream) "${baseUrl()}/models/$modelName:streamGenerateContent?alt=sse"
        else "${baseUrl()}/models/$modelName:generateContent"
        logDebug("request $requestId to $url")
        val builder = Request.Builder().url(url).post(json.toRequestBody(JSON))
        val key = apiKeyProvider.getApiKey()
        if (key.isNotEmpty()) builder.header("x-goog-api-key", key)
        customHeaders.forEach { (k, v) -> builder.header(k, v) }
        return builder.build()
    }

    // ------------------------------------------------------------------ response

    /** Text of one candidate; thought parts are wrapped in think tags. */
    private suspend fun handlePiece(
        piece: JsonObject,
        collector: FlowCollector2<String>?,
        onTokensUpdated: (suspend (Int, Int, Int) -> Unit)?,
        receivedContent: StringBuilder
    ) {
        piece.getAsJsonObject("error")?.let { throw IOException(it["message"]?.asString ?: it.toString()) }
        val parts = piece.getAsJsonArray("candidates")?.firstOrNull()?.asJsonObject
            ?.getAsJsonObject("content")?.getAsJsonArray("parts")
        val out = StringBuilder()
        parts?.forEach { p ->
            val o = p.asJsonObject
            val text = o["text"]?.asString ?: return@forEach
            val thought = o["thought"]?.asBoolean == true
            if (thought && !isInThinkingMode) { isInThinkingMode = true; out.append("<think>") }
            if (!thought && isInThinkingMode) { isInThinkingMode = false; out.append("</think>") }
            out.append(text)
        }
        if (out.isNotEmpty()) {
            receivedContent.append(out)
            collector?.emit(out.toString())
            tokenCacheManager.addOutputTokens(StreamSupport.estimateTokens(out.toString()))
        }
        piece.getAsJsonObject("usageMetadata")?.let { u ->
            u["promptTokenCount"]?.asInt?.let { reportedInputTokens = it }
            u["cachedContentTokenCount"]?.asInt?.let { reportedCachedTokens = it }
            val candidates = (u["candidatesTokenCount"]?.asInt ?: 0) + (u["thoughtsTokenCount"]?.asInt ?: 0)
            if (candidates > 0) tokenCacheManager.addOutputTokens(candidates - tokenCacheManager.outputTokens)
        }
        onTokensUpdated?.invoke(getInputTokenCount(), getCachedInputTokenCount(), tokenCacheManager.outputTokens)
    }

    private suspend fun closeThinking(collector: FlowCollector2<String>?, receivedContent: StringBuilder) {
        if (isInThinkingMode) {
            isInThinkingMode = false
            receivedContent.append("</think>")
            collector?.emit("</think>")
        }
    }

    suspend fun processStreamingResponse(
        context: Context,
        response: Response,
        collector: FlowCollector2<String>?,
        requestId: String,
        onTokensUpdated: (suspend (Int, Int, Int) -> Unit)?,
        receivedContent: StringBuilder
    ) {
        val body = response.body ?: throw IOException(context.getString(R.string.gemini_error_no_error_details))
        StreamSupport.readEvents(body, { isManuallyCancelled }) { _, data ->
            val piece = try { JsonParser.parseString(data).asJsonObject } catch (e: Exception) {
                logError("unreadable stream piece of $requestId: ${data.take(80)}")
                return@readEvents true
            }
            handlePiece(piece, collector, onTokensUpdated, receivedContent)
            true
        }
        closeThinking(collector, receivedContent)
        if (isManuallyCancelled) throw RequestCancelledException(context.getString(R.string.gemini_error_request_cancelled))
    }

    suspend fun processNonStreamingResponse(
        context: Context,
        response: Response,
        collector: FlowCollector2<String>?,
        requestId: String,
        onTokensUpdated: (suspend (Int, Int, Int) -> Unit)?,
        receivedContent: StringBuilder
    ) {
        val text = response.body?.string() ?: throw IOException(context.getString(R.string.gemini_error_no_error_details))
        handlePiece(JsonParser.parseString(text).asJsonObject, collector, onTokensUpdated, receivedContent)
        closeThinking(collector, receivedContent)
    }

    // ------------------------------------------------------------------ models and test

    override suspend fun getModelsList(context: Context): Result<String> = withContext(Dispatchers.IO) {
        try {
            val builder = Request.Builder().url("${baseUrl()}/models").get()
            val key = apiKeyProvider.getApiKey()
            if (key.isNotEmpty()) builder.header("x-goog-api-key", key)
            client.newCall(builder.build()).execute().use { r ->
                val text = r.body?.string().orEmpty()
                if (r.isSuccessful) Result.success(text)
                else Result.failure(IOException(context.getString(R.string.gemini_error_api_request_failed, r.code, text)))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Sends "Hi" without streaming its text anywhere; success when any data came back. */
    override suspend fun testConnection(context: Context): Result<String> = try {
        val hasReceivedData = Ref.BooleanRef()
        val stream = sendMessage(context, "Hi", onTokensUpdated = { i, o, c -> onStreamProgress(i, o, c) })
        stream.matchInput { text ->
            onStreamText(text)
            markDataReceived(hasReceivedData, text)
        }
        if (hasReceivedData.element) Result.success(context.getString(R.string.llm_provider_test_success, modelName))
        else Result.failure(IOException(context.getString(R.string.gemini_error_no_error_details)))
    } catch (e: Exception) {
        Result.failure(e)
    }

    companion object {
        private const val TAG = "GeminiProvider"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
