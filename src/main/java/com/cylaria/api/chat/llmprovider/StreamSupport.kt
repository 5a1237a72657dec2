package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.R
import com.cylaria.data.model.ModelParameter
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellationException
import okhttp3.ResponseBody

/**
 * A request stopped by the user. It is a cancellation, so callers that let cancellations pass
 * treat it as one.
 */
class RequestCancelledException(message: String, cause: Throwable? = null) : CancellationException(message) {
    constructor(cause: Throwable, message: String) : this(message, cause)

    init {
        if (cause != null) initCause(cause)
    }
}

/** Shared pieces of the HTTP providers: server-sent events, think tags, parameters. */
internal object StreamSupport {

    /** Added to the user message when a stream is retried after partial output, so the model carries on from it. */
    const val CONTINUE_NOTE = "\n\n[SYSTEM NOTE] The previous response was cut off by a network error. You MUST continue from the exact point of interruption. Do not repeat any content. If you were in the middle of a code block or XML tag, complete it. Just output the text that would have come next."

    private val thinkBlock = Regex("<think>.*?</think>\\s*", RegexOption.DOT_MATCHES_ALL)

    /** Reads a server-sent-event body, handing each event's data (and its event name) on. */
    suspend fun readEvents(body: ResponseBody, isCancelled: () -> Boolean, onEvent: suspend (String?, String) -> Boolean) {
        val source = body.source()
        var event: String? = null
        val data = StringBuilder()
        while (!isCancelled()) {
            val line = source.readUtf8Line() ?: break
            when {
                line.isEmpty() -> {
                    if (data.isNotEmpty()) {
                        val keepGoing = onEvent(event, data.toString())
                        data.setLength(0)
                        event = null
                        if (!keepGoing) return
                    }
                }
                line.startsWith(":") -> {}
                line.startsWith("event:") -> event = line.substring(6).trim()
                line.startsWith("data:") -> {
                    if (data.isNotEmpty()) data.append('\n')
                    data.append(line.substring(5).trimStart())
                }
            }
        }
        if (data.isNotEmpty() && !isCancelled()) onEvent(event, data.toString())
    }

    /** Removes earlier reasoning from a history text unless it is to be kept. */
    fun historyText(text: String, preserveThink: Boolean): String =
        if (preserveThink) text else thinkBlock.replace(text, "")

    /** Estimated tokens of a streamed piece of text, the same measure the token cache uses. */
    fun estimateTokens(text: String): Int {
        val cjk = text.count { it.code in 0x4E00..0x9FFF }
        return ((text.length - cjk) * 0.25 + cjk * 1.5).toInt().let { if (it == 0 && text.isNotEmpty()) 1 else it }
    }

    /** Puts the enabled model parameters into a request body under their API names. */
    fun applyParameters(body: JsonObject, parameters: List<ModelParameter<*>>) {
        for (p in parameters) {
            if (!p.isEnabled) continue
            when (val v = p.currentValue) {
                is Number -> body.addProperty(p.apiName, v)
                is Boolean -> body.addProperty(p.apiName, v)
                is String -> {
                    val t = v.trim()
                    val parsed: JsonElement? = if (t.startsWith("{") || t.startsWith("[")) {
                        try { JsonParser.parseString(t) } catch (e: Exception) { null }
                    } else null
                    if (parsed != null) body.add(p.apiName, parsed) else body.addProperty(p.apiName, v)
                }
                null -> {}
                else -> body.addProperty(p.apiName, v.toString())
            }
        }
    }

    /** Custom headers stored as a JSON object of names to values; anything else gives none. */
    fun parseHeaders(json: String?): Map<String, String> {
        if (json.isNullOrBlank()) return emptyMap()
        return try {
            val o = JsonParser.parseString(json)
            if (!o.isJsonObject) emptyMap()
            else o.asJsonObject.entrySet().associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun cancelled(context: Context): RequestCancelledException =
        RequestCancelledException(context.getString(R.string.gemini_error_request_cancelled))
}
