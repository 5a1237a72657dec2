package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.R
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ToolDescription
import com.cylaria.util.AppLog
import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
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
import java.io.IOException

/**
 * Anthropic messages protocol (ANTHROPIC and ANTHROPIC_GENERIC provider types): a system field,
 * alternating user/assistant turns, server-sent events typed message_start, content_block_delta,
 * message_delta and message_stop.
 */
class ClaudeProvider(
    val apiEndpoint: String,
    private val apiKeyProvider: ApiKeyProvider,
    modelName: String,
    val client: OkHttpClient = SharedHttpClient.getInstance(),
    private val customHeaders: Map<String, String> = emptyMap(),
    providerType: String = "ANTHROPIC"
) : StreamingProvider(providerType, modelName) {

    private fun messagesUrl(): String {
        val e = apiEndpoint.trim().trimEnd('/')
        return when {
            e.endsWith("/messages") -> e
            e.endsWith("/v1") -> "$e/messages"
            else -> "$e/v1/messages"
        }
    }

    /** Anthropic messages body; consecutive turns of one role are joined, as the API asks. */
    fun createRequestBody(
        message: String,
        chatHistory: List<Pair<String, String>>,
        modelParameters: List<ModelParameter<*>>,
        enableThinking: Boolean,
        stream: Boolean,
        preserveThinkInHistory: Boolean
    ): JsonObject {
        val system = chatHistory.filter { it.first == "system" }.joinToString("\n") { it.second }
        val turns = chatHistory.filter { it.first != "system" }.map { (role, text) ->
            if (role == "assistant" || role == "ai" || role == "model") "assistant" to StreamSupport.historyText(text, preserveThinkInHistory)
            else "user" to text
        }.toMutableList()
        if (message.isNotEmpty()) turns.add("user" to message)
        val messages = JsonArray()
        var last: JsonObject? = null
        for (t in turns.map(::transform)) {
            if (last != null && last["role"].asString == t["role"].asString) {
                last.addProperty("content", last["content"].asString + "\n\n" + t["content"].asString)
            } else {
                messages.add(t)
                last = t
            }
        }
        val body = JsonObject()
        body.addProperty("model", modelName)
        body.addProperty("max_tokens", DEFAULT_MAX_TOKENS)
        if (system.isNotEmpty()) body.addProperty("system", system)
        body.add("messages", messages)
        body.addProperty("stream", stream)
        if (enableThinking) {
            body.add("thinking", JsonObject().apply {
                addProperty("type", "enabled")
                addProperty("budget_tokens", DEFAULT_MAX_TOKENS / 2)
            })
        }
        StreamSupport.applyParameters(body, modelParameters)
        tokenCacheManager.computeCachedTokenCount(message, system.ifEmpty { null }, chatHistory.filter { it.first != "system" })
        return body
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
    ): MarkdownRegexVisitor<String> = ProducerStream {
        isManuallyCancelled = false
        tokenCacheManager.addOutputTokens(-tokenCacheManager.outputTokens)
        reportedInputTokens = 0
        reportedCachedTokens = 0
        val received = StringBuilder()
        var attempt = 0
        while (true) {
            if (isManuallyCancelled) throw StreamSupport.cancelled(context)
            try {
                // After partial output the text so far is the last assistant turn, and the message asks to continue it.
                val resuming = attempt > 0 && received.isNotEmpty()
                val history = if (resuming) chatHistory + ("assistant" to received.toString()) else chatHistory
                val body = createRequestBody(if (resuming) message + StreamSupport.CONTINUE_NOTE else message, history, modelParameters, enableThinking, stream, preserveThinkInHistory)
                onTokensUpdated(getInputTokenCount(), getCachedInputTokenCount(), tokenCacheManager.outputTokens)
                val builder = Request.Builder().url(messagesUrl())
                    .post(gson.toJson(body).toRequestBody(JSON))
                    .header("anthropic-version", API_VERSION)
                val key = apiKeyProvider.getApiKey()
                if (key.isNotEmpty()) builder.header("x-api-key", key)
                customHeaders.forEach { (k, v) -> builder.header(k, v) }
                val call = client.newCall(builder.build())
                activeCall = call
                withContext(Dispatchers.IO) {
                    call.execute().use { response ->
                        activeResponse = response
                        if (!response.isSuccessful) {
                            val err = response.body?.string() ?: context.getString(R.string.openai_error_no_error_details)
                            val text = context.getString(R.string.openai_error_api_request_failed_with_status, response.code, err)
                            if (response.code in 400..499 && response.code != 429) throw OpenAIProvider.NonRetriableException(text)
                            throw IOException(text)
                        }
                        val responseBody = response.body ?: throw IOException(context.getString(R.string.openai_error_response_empty))
                        if (stream) readStream(responseBody, received, this@ProducerStream, onTokensUpdated)
                        else readWhole(responseBody.string(), received, this@ProducerStream, onTokensUpdated)
                    }
                }
                activeCall = null
                activeResponse = null
                if (isManuallyCancelled) throw StreamSupport.cancelled(context)
                return@ProducerStream
            } catch (e: OpenAIProvider.NonRetriableException) {
                throw e
            } catch (e: IOException) {
                if (isManuallyCancelled) throw RequestCancelledException(e, context.getString(R.string.gemini_error_request_cancelled))
                attempt++
                if (attempt >= MAX_RETRIES) throw IOException(context.getString(R.string.openai_error_max_retries, e.message ?: ""), e)
                AppLog.warn("ClaudeProvider", "retry $attempt/$MAX_RETRIES: ${e.message}")
                onNonFatalError(context.getString(R.string.llm_provider_retrying, e.message ?: "", attempt, MAX_RETRIES))
                delay(1000L * (1 shl (attempt - 1)))
            }
        }
    }

    private suspend fun readStream(
        body: okhttp3.ResponseBody,
        received: StringBuilder,
        out: FlowCollector2<String>,
        onTokensUpdated: suspend (Int, Int, Int) -> Unit
    ) {
        var thinking = false
        StreamSupport.readEvents(body, { isManuallyCancelled }) { _, data ->
            val ev = try { JsonParser.parseString(data).asJsonObject } catch (e: Exception) { return@readEvents true }
            when (ev["type"]?.asString) {
                "message_start" -> ev.getAsJsonObject("message")?.getAsJsonObject("usage")?.let { u ->
                    reportedInputTokens = (u["input_tokens"]?.asInt ?: 0) + (u["cache_read_input_tokens"]?.asInt ?: 0)
                    reportedCachedTokens = u["cache_read_input_tokens"]?.asInt ?: 0
                    onTokensUpdated(getInputTokenCount(), getCachedInputTokenCount(), tokenCacheManager.outputTokens)
                }
                "content_block_delta" -> {
                    val d = ev.getAsJsonObject("delta")
                    val piece = when (d["type"]?.asString) {
                        "thinking_delta" -> (if (!thinking) "<think>" else "") + d["thinking"].asString.also { thinking = true }
                        "text_delta" -> (if (thinking) "</think>" else "") + d["text"].asString.also { thinking = false }
                        else -> ""
                    }
                    if (piece.isNotEmpty()) {
                        received.append(piece)
                        out.emit(piece)
                        tokenCacheManager.addOutputTokens(StreamSupport.estimateTokens(piece))
                        onTokensUpdated(getInputTokenCount(), getCachedInputTokenCount(), tokenCacheManager.outputTokens)
                    }
                }
                "message_delta" -> ev.getAsJsonObject("usage")?.get("output_tokens")?.asInt?.let { n ->
                    tokenCacheManager.addOutputTokens(n - tokenCacheManager.outputTokens)
                    onTokensUpdated(getInputTokenCount(), getCachedInputTokenCount(), tokenCacheManager.outputTokens)
                }
                "error" -> throw IOException(ev.getAsJsonObject("error")?.get("message")?.asString ?: data)
                "message_stop" -> return@readEvents false
            }
            true
        }
        if (thinking) {
            received.append("</think>")
            out.emit("</think>")
        }
    }

    private suspend fun readWhole(
        text: String,
        received: StringBuilder,
        out: FlowCollector2<String>,
        onTokensUpdated: suspend (Int, Int, Int) -> Unit
    ) {
        val json = JsonParser.parseString(text).asJsonObject
        val sb = StringBuilder()
        json.getAsJsonArray("content")?.forEach { block ->
            val o = block.asJsonObject
            when (o["type"]?.asString) {
                "thinking" -> sb.append("<think>").append(o["thinking"].asString).append("</think>")
                "text" -> sb.append(o["text"].asString)
            }
        }
        json.getAsJsonObject("usage")?.let { u ->
            reportedInputTokens = u["input_tokens"]?.asInt ?: 0
            tokenCacheManager.addOutputTokens((u["output_tokens"]?.asInt ?: 0) - tokenCacheManager.outputTokens)
        }
        received.append(sb)
        out.emit(sb.toString())
        onTokensUpdated(getInputTokenCount(), getCachedInputTokenCount(), tokenCacheManager.outputTokens)
    }

    override suspend fun getModelsList(context: Context): Result<String> = withContext(Dispatchers.IO) {
        try {
            val builder = Request.Builder().url(messagesUrl().removeSuffix("/messages") + "/models").get()
                .header("anthropic-version", API_VERSION)
            val key = apiKeyProvider.getApiKey()
            if (key.isNotEmpty()) builder.header("x-api-key", key)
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
        sendMessage(context, "Hi").matchInput { out.append(it) }
        Result.success(context.getString(R.string.llm_provider_test_success, out.toString().take(100)))
    } catch (e: Exception) {
        Result.failure(e)
    }

    companion object {
        private const val API_VERSION = "2023-06-01"
        private const val DEFAULT_MAX_TOKENS = 8192
        private const val MAX_RETRIES = 3
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val gson = GsonBuilder().disableHtmlEscaping().create()

        /** One (role, text) turn as an Anthropic message object. */
        @JvmStatic
        fun transform(turn: Pair<String, String>): JsonObject = JsonObject().apply {
            addProperty("role", turn.first)
            addProperty("content", turn.second)
        }
    }
}
