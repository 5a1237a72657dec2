package com.cylaria.features.agent.llm

import android.content.Context
import com.cylaria.features.agent.LoadStateMapping
import com.cylaria.features.settings.ModelSettingsStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The model's answer to one turn. */
data class MessagesResponse(val content: List<ContentBlock>, val stopReason: String?)

/**
 * Messages-API client of the phone agent: sends the system prompt, the conversation and the tool
 * schemas to the configured model endpoint (`POST {baseUrl}/v1/messages`) and returns its blocks.
 */
class LlmBackend(context: Context) {
    private val settings = ModelSettingsStore(context)
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()

    suspend fun send(
        system: String,
        messages: List<ApiMessage>,
        tools: List<ToolDef>,
        profile: LoadStateMapping,
    ): MessagesResponse = withContext(Dispatchers.IO) {
        val model = settings.activeModel() ?: throw IllegalStateException("No model configured")
        val body = buildJsonObject {
            put("model", model.model)
            put("max_tokens", if (profile == LoadStateMapping.PRO) 4096 else 2048)
            put("system", system)
            put("messages", json.encodeToJsonElement(ListSerializer(ApiMessageSerializer), messages))
            put("tools", JsonArray(tools.map { it.toJson() }))
        }
        val request = Request.Builder()
            .url(model.baseUrl.trimEnd('/') + "/v1/messages")
            .addHeader("x-api-key", model.apiKey)
            .addHeader("anthropic-version", "2023-06-01")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // One retry for a failure the server marks as passing (rate limit, overload, network).
        var payload = call(request)
        if (payload is ErrorResult && payload.retryable) payload = call(request)
        when (payload) {
            is SuccessResult -> payload.response
            is ErrorResult -> throw IllegalStateException(payload.message)
            else -> throw IllegalStateException("Unexpected model result")
        }
    }

    private fun call(request: Request): LlmPayload = try {
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                ErrorResult("Model call failed (${response.code}): ${text.take(300)}", response.code == 429 || response.code >= 500)
            } else {
                val root = json.parseToJsonElement(text).jsonObject
                val content = root["content"]?.jsonArray
                    ?.map { json.decodeFromJsonElement(ContentBlockSerializer, it) }
                    .orEmpty()
                SuccessResult(MessagesResponse(content, root["stop_reason"]?.jsonPrimitive?.content))
            }
        }
    } catch (e: java.io.IOException) {
        ErrorResult("Model unreachable: ${e.message}", true)
    }

    companion object {
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }
}
