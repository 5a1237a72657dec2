package com.cylaria.stubs

/*
 * Stand-in for the outside model servers the app talks to (OpenAI-compatible chat completions,
 * Anthropic messages, Gemini generateContent/streamGenerateContent, their model lists) and for the
 * HTTP speech services (OpenAI-style /audio/transcriptions and /audio/speech, SiliconFlow and
 * generic HTTP TTS/STT). It listens on a loopback port; the app's own endpoint settings point at
 * it. Every answer is computed from the request: the reply restates the last user message, a
 * reply cut off by a network error is continued where it stopped, a tool call is produced in the
 * app's own tool format when the user asks for one, a tool result is acknowledged, speech is
 * synthesized as a tone whose length follows the text and rate, and a transcript is read back
 * from the uploaded audio.
 */

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.sin

class LocalModelServer {

    /** One request as the server saw it, kept so callers can check what the app sent. */
    data class Recorded(val method: String, val path: String, val headers: Map<String, String>, val body: ByteArray) {
        val text: String get() = String(body, Charsets.UTF_8)
    }

    private var socket: ServerSocket? = null
    val requests = CopyOnWriteArrayList<Recorded>()
    private val gson = Gson()

    /** Keys the server refuses with 401 (to exercise API-key pools). */
    val rejectedKeys = CopyOnWriteArrayList<String>()

    /** When set, the next streamed Anthropic answer breaks off with an overloaded error after its first chunk. */
    @Volatile var breakNextStream = false

    val port: Int get() = socket?.localPort ?: -1
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun start(): LocalModelServer {
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        socket = server
        thread(isDaemon = true, name = "local-model-server") {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { client.use { handle(it) } }
            }
        }
        return this
    }

    fun stop() {
        socket?.close()
        socket = null
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private fun readLine(input: InputStream): String? {
        val out = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) return if (out.size() == 0) null else out.toString("UTF-8")
            if (b == '\n'.code) return out.toString("UTF-8").trimEnd('\r')
            out.write(b)
        }
    }

    private fun handle(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val requestLine = readLine(input) ?: return
        val (method, target) = requestLine.split(" ").let { it[0] to it.getOrElse(1) { "/" } }
        val headers = linkedMapOf<String, String>()
        while (true) {
            val line = readLine(input) ?: break
            if (line.isEmpty()) break
            val i = line.indexOf(':')
            if (i > 0) headers[line.substring(0, i).trim().lowercase()] = line.substring(i + 1).trim()
        }
        val body = when {
            headers["transfer-encoding"]?.contains("chunked") == true -> readChunked(input)
            else -> {
                val len = headers["content-length"]?.toIntOrNull() ?: 0
                val buf = ByteArray(len)
                var read = 0
                while (read < len) {
                    val n = input.read(buf, read, len - read)
                    if (n < 0) break
                    read += n
                }
                buf
            }
        }
        val recorded = Recorded(method, target, headers, body)
        requests.add(recorded)
        val out = client.getOutputStream()
        try {
            route(recorded, out)
        } catch (e: Exception) {
            respond(out, 500, "application/json", """{"error":{"message":"${e.message}"}}""".toByteArray())
        }
        out.flush()
    }

    private fun readChunked(input: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        while (true) {
            val size = readLine(input)?.substringBefore(';')?.trim()?.toIntOrNull(16) ?: break
            if (size == 0) { readLine(input); break }
            val buf = ByteArray(size)
            var read = 0
            while (read < size) { val n = input.read(buf, read, size - read); if (n < 0) break; read += n }
            out.write(buf, 0, read)
            readLine(input)
        }
        return out.toByteArray()
    }

    private fun respond(out: OutputStream, code: Int, type: String, body: ByteArray) {
        val head = "HTTP/1.1 $code ${if (code == 200) "OK" else "Error"}\r\nContent-Type: $type\r\n" +
            "Content-Length: ${body.size}\r\nConnection: close\r\n\r\n"
        out.write(head.toByteArray())
        out.write(body)
    }

    /** Server-sent events: each event is written and flushed as soon as it is made. */
    private fun sse(out: OutputStream, events: Sequence<String>) {
        out.write("HTTP/1.1 200 OK\r\nContent-Type: text/event-stream\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n".toByteArray())
        out.flush()
        for (e in events) {
            out.write(e.toByteArray())
            out.flush()
            Thread.sleep(2)
        }
    }

    private fun json(out: OutputStream, element: JsonElement, code: Int = 200) =
        respond(out, code, "application/json", gson.toJson(element).toByteArray())

    private fun keyOf(r: Recorded): String =
        r.headers["authorization"]?.removePrefix("Bearer ")?.trim()
            ?: r.headers["x-api-key"] ?: r.headers["x-goog-api-key"]
            ?: r.path.substringAfter("key=", "").substringBefore('&')

    // ---------------------------------------------------------------- routing

    private fun route(r: Recorded, out: OutputStream) {
        val path = r.path.substringBefore('?')
        if (keyOf(r).isNotEmpty() && keyOf(r) in rejectedKeys) {
            json(out, JsonObject().apply { add("error", JsonObject().apply { addProperty("message", "invalid api key") }) }, 401)
            return
        }
        when {
            r.method == "GET" && path.endsWith("/models") -> json(out, modelList(path))
            path.endsWith("/chat/completions") -> openAi(r, out)
            path.endsWith("/messages") -> anthropic(r, out)
            path.contains(":streamGenerateContent") || path.contains(":generateContent") -> gemini(r, path, out)
            path.endsWith("/audio/transcriptions") || path.endsWith("/stt") || path.endsWith("/listen") -> transcribe(r, path, out)
            path.endsWith("/audio/speech") || path.endsWith("/tts") -> speech(r, out)
            else -> json(out, JsonObject().apply { addProperty("error", "no route $path") }, 404)
        }
    }

    private fun modelList(path: String): JsonObject {
        val names = listOf("stand-in-chat", "stand-in-fast", "stand-in-vision")
        return if (path.contains("v1beta")) {
            JsonObject().apply {
                add("models", JsonArray().apply { names.forEach { n -> add(JsonObject().apply { addProperty("name", "models/$n") }) } })
            }
        } else {
            JsonObject().apply {
                addProperty("object", "list")
                add("data", JsonArray().apply { names.forEach { n -> add(JsonObject().apply { addProperty("id", n); addProperty("object", "model") }) } })
            }
        }
    }

    // ---------------------------------------------------------------- the answer

    /** Text of a message content that is a string or a list of parts. */
    private fun contentText(content: JsonElement?): String = when {
        content == null || content.isJsonNull -> ""
        content.isJsonPrimitive -> content.asString
        content.isJsonArray -> content.asJsonArray.joinToString("") { p ->
            val o = p.asJsonObject
            when {
                o.has("text") -> o["text"].asString
                else -> ""
            }
        }
        else -> ""
    }

    private val toolRequest = Regex("""(?:call|use) (?:the )?tool ([A-Za-z0-9_.\-]+)(?: with (.*))?""", RegexOption.IGNORE_CASE)
    private val toolResult = Regex("""<tool_result[^>]*name="([^"]+)"[^>]*>(.*?)</tool_result>""", RegexOption.DOT_MATCHES_ALL)

    /**
     * The reply to a conversation: a tool result is acknowledged with its content; a request to
     * use a tool becomes a tool block in the app's format; anything else is restated.
     */
    fun answer(system: String, turns: List<Pair<String, String>>): String {
        val last = turns.lastOrNull { it.first == "user" }?.second.orEmpty()
        // A request to continue a cut-off reply gets the rest of the reply the last assistant turn began.
        val note = last.indexOf("\n\n[SYSTEM NOTE]")
        if (note >= 0) {
            val full = answer(system, turns.dropLast(1) + ("user" to last.substring(0, note)))
            val said = turns.lastOrNull { it.first == "assistant" || it.first == "model" }?.second.orEmpty()
            return full.substring((full.length downTo 0).first { said.endsWith(full.take(it)) })
        }
        if (system.contains("\"tasks\"") && system.contains("final_summary_instruction")) return plan(system)
        if (system.contains("memory compiler") && system.contains("\"operations\"")) return memoryOperations(last)
        if (last.contains("\"followups\"") && last.contains("CONVERSATION:")) return followUps(last)
        toolResult.find(last)?.let { m ->
            val body = m.groupValues[2].replace(Regex("<[^>]+>"), "").trim()
            return "The tool ${m.groupValues[1]} returned: $body. Done."
        }
        toolRequest.find(last)?.let { m ->
            val params = m.groupValues[2].split(',').mapNotNull { kv ->
                val i = kv.indexOf('=')
                if (i <= 0) null else kv.substring(0, i).trim() to kv.substring(i + 1).trim()
            }
            val p = params.joinToString("") { (k, v) -> "\n<param name=\"$k\">$v</param>" }
            return "I will use a tool.\n<tool name=\"${m.groupValues[1]}\">$p\n</tool>"
        }
        val words = last.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val sys = if (system.isNotBlank()) " Following ${system.length} chars of instructions." else ""
        return "You said \"${last.trim()}\" (${words.size} words, turn ${turns.count { it.first == "user" }}).$sys"
    }

    /**
     * A plan in the JSON the planning prompt asks for: the request after its last colon, split
     * at "and" and commas into independent steps.
     */
    private fun plan(system: String): String {
        val request = system.substringAfterLast('\uff1a').substringAfterLast("request:").trim()
        val parts = request.split(Regex(",| and ")).map { it.trim() }.filter { it.isNotEmpty() }
        val tasks = JsonArray()
        parts.forEachIndexed { i, p ->
            tasks.add(JsonObject().apply {
                addProperty("id", "task_${i + 1}"); addProperty("name", p); addProperty("instruction", "Work on: $p")
                add("dependencies", JsonArray()); addProperty("type", "chat")
            })
        }
        val plan = JsonObject().apply { add("tasks", tasks); addProperty("final_summary_instruction", "Join the ${parts.size} results") }
        return "```json\n" + gson.toJson(plan) + "\n```"
    }

    /**
     * The auto-remember reply: each "User: ..." line of the conversation it was sent becomes a
     * create operation titled with the line's first words.
     */
    private fun memoryOperations(request: String): String {
        val ops = JsonArray()
        request.lines().filter { it.startsWith("User: ") }.map { it.removePrefix("User: ").trim() }.filter { it.isNotEmpty() }
            .forEach { said ->
                ops.add(JsonObject().apply {
                    addProperty("action", "create"); addProperty("title", said.split(Regex("\\s+")).take(4).joinToString(" "))
                    addProperty("content", said); addProperty("category", "fact"); addProperty("importance", 6)
                    addProperty("admission_utility", 0.8); addProperty("scope", "user")
                })
            }
        return gson.toJson(JsonObject().apply { add("operations", ops); add("watches", JsonArray()) })
    }

    /** The follow-up reply: each user line asking to be reminded becomes a follow-up. */
    private fun followUps(request: String): String {
        val items = JsonArray()
        request.lines().filter { it.startsWith("user: ") && it.contains("remind me", ignoreCase = true) }.forEach { line ->
            val task = line.substringAfter("emind me").trim().removePrefix("to ").trim()
            items.add(JsonObject().apply {
                addProperty("title", task.take(40)); addProperty("description", line.removePrefix("user: ").trim())
                addProperty("priority", 6); add("tags", JsonArray().apply { add("reminder") })
            })
        }
        return gson.toJson(JsonObject().apply { add("followups", items) })
    }

    private fun tokens(s: String): Int = maxOf(1, (s.length + 3) / 4)

    /** Splits the reply into stream chunks of a few characters each. */
    private fun chunks(s: String): List<String> = s.chunked(7)

    // ---------------------------------------------------------------- OpenAI chat completions

    private fun openAi(r: Recorded, out: OutputStream) {
        val req = JsonParser.parseString(r.text).asJsonObject
        val model = req["model"]?.asString ?: "stand-in-chat"
        val turns = req.getAsJsonArray("messages").map { m ->
            val o = m.asJsonObject
            o["role"].asString to contentText(o["content"])
        }
        val system = turns.filter { it.first == "system" }.joinToString("\n") { it.second }
        val reply = answer(system, turns.filter { it.first != "system" })
        val promptTokens = turns.sumOf { tokens(it.second) }
        val usage = JsonObject().apply {
            addProperty("prompt_tokens", promptTokens)
            addProperty("completion_tokens", tokens(reply))
            addProperty("total_tokens", promptTokens + tokens(reply))
        }
        if (req["stream"]?.asBoolean == true) {
            sse(out, sequence {
                for (c in chunks(reply)) {
                    val delta = JsonObject().apply { addProperty("content", c) }
                    val chunk = JsonObject().apply {
                        addProperty("object", "chat.completion.chunk"); addProperty("model", model)
                        add("choices", JsonArray().apply { add(JsonObject().apply { addProperty("index", 0); add("delta", delta) }) })
                    }
                    yield("data: ${gson.toJson(chunk)}\n\n")
                }
                val last = JsonObject().apply {
                    addProperty("object", "chat.completion.chunk"); addProperty("model", model)
                    add("choices", JsonArray().apply {
                        add(JsonObject().apply { addProperty("index", 0); add("delta", JsonObject()); addProperty("finish_reason", "stop") })
                    })
                    add("usage", usage)
                }
                yield("data: ${gson.toJson(last)}\n\n")
                yield("data: [DONE]\n\n")
            })
        } else {
            json(out, JsonObject().apply {
                addProperty("object", "chat.completion"); addProperty("model", model)
                add("choices", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("index", 0)
                        add("message", JsonObject().apply { addProperty("role", "assistant"); addProperty("content", reply) })
                        addProperty("finish_reason", "stop")
                    })
                })
                add("usage", usage)
            })
        }
    }

    // ---------------------------------------------------------------- Anthropic messages

    private fun anthropic(r: Recorded, out: OutputStream) {
        val req = JsonParser.parseString(r.text).asJsonObject
        val system = contentText(req["system"])
        val turns = req.getAsJsonArray("messages").map { m ->
            val o = m.asJsonObject
            o["role"].asString to contentText(o["content"])
        }
        val reply = answer(system, turns)
        val inTokens = tokens(system) + turns.sumOf { tokens(it.second) }
        if (req["stream"]?.asBoolean == true) {
            sse(out, sequence {
                val start = JsonObject().apply {
                    addProperty("type", "message_start")
                    add("message", JsonObject().apply {
                        addProperty("role", "assistant")
                        add("usage", JsonObject().apply { addProperty("input_tokens", inTokens); addProperty("output_tokens", 1) })
                    })
                }
                yield("event: message_start\ndata: ${gson.toJson(start)}\n\n")
                yield("event: content_block_start\ndata: {\"type\":\"content_block_start\",\"index\":0,\"content_block\":{\"type\":\"text\",\"text\":\"\"}}\n\n")
                val cut = breakNextStream.also { breakNextStream = false }
                for (c in chunks(reply)) {
                    val delta = JsonObject().apply {
                        addProperty("type", "content_block_delta"); addProperty("index", 0)
                        add("delta", JsonObject().apply { addProperty("type", "text_delta"); addProperty("text", c) })
                    }
                    yield("event: content_block_delta\ndata: ${gson.toJson(delta)}\n\n")
                    if (cut) {
                        yield("event: error\ndata: {\"type\":\"error\",\"error\":{\"type\":\"overloaded_error\",\"message\":\"Overloaded\"}}\n\n")
                        return@sequence
                    }
                }
                yield("event: content_block_stop\ndata: {\"type\":\"content_block_stop\",\"index\":0}\n\n")
                yield("event: message_delta\ndata: {\"type\":\"message_delta\",\"delta\":{\"stop_reason\":\"end_turn\"},\"usage\":{\"output_tokens\":${tokens(reply)}}}\n\n")
                yield("event: message_stop\ndata: {\"type\":\"message_stop\"}\n\n")
            })
        } else {
            json(out, JsonObject().apply {
                addProperty("type", "message"); addProperty("role", "assistant")
                add("content", JsonArray().apply { add(JsonObject().apply { addProperty("type", "text"); addProperty("text", reply) }) })
                add("usage", JsonObject().apply { addProperty("input_tokens", inTokens); addProperty("output_tokens", tokens(reply)) })
            })
        }
    }

    // ---------------------------------------------------------------- Gemini

    private fun gemini(r: Recorded, path: String, out: OutputStream) {
        val req = JsonParser.parseString(r.text).asJsonObject
        val system = req.getAsJsonObject("systemInstruction")?.let { contentText(it["parts"]) } ?: ""
        val turns = req.getAsJsonArray("contents").map { c ->
            val o = c.asJsonObject
            val role = if (o["role"]?.asString == "model") "assistant" else "user"
            role to contentText(o["parts"])
        }
        val reply = answer(system, turns)
        val inTokens = tokens(system) + turns.sumOf { tokens(it.second) }
        fun piece(text: String, done: Boolean) = JsonObject().apply {
            add("candidates", JsonArray().apply {
                add(JsonObject().apply {
                    add("content", JsonObject().apply {
                        addProperty("role", "model")
                        add("parts", JsonArray().apply { add(JsonObject().apply { addProperty("text", text) }) })
                    })
                    if (done) addProperty("finishReason", "STOP")
                })
            })
            add("usageMetadata", JsonObject().apply {
                addProperty("promptTokenCount", inTokens)
                addProperty("candidatesTokenCount", if (done) tokens(reply) else 0)
            })
        }
        if (path.contains(":streamGenerateContent")) {
            val parts = chunks(reply)
            sse(out, sequence {
                parts.forEachIndexed { i, c -> yield("data: ${gson.toJson(piece(c, i == parts.lastIndex))}\n\n") }
            })
        } else {
            json(out, piece(reply, true))
        }
    }

    // ---------------------------------------------------------------- speech

    /**
     * Speech-to-text. The stand-in cannot hear: it reads the transcript back from a text marker
     * ("TEXT:" up to the end or a NUL) that the test audio carries, else it describes the audio.
     */
    private fun transcribe(r: Recorded, path: String, out: OutputStream) {
        val raw = String(r.body, Charsets.ISO_8859_1)
        val marker = raw.indexOf("TEXT:")
        val text = if (marker >= 0) {
            raw.substring(marker + 5).substringBefore('\u0000').substringBefore("\r\n--").trim()
        } else {
            "audio of ${r.body.size} bytes"
        }
        val decoded = String(text.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        if (path.endsWith("/listen")) {
            // Deepgram's shape: results.channels[0].alternatives[0].transcript
            val alt = JsonObject().apply { addProperty("transcript", decoded) }
            val channel = JsonObject().apply { add("alternatives", JsonArray().apply { add(alt) }) }
            json(out, JsonObject().apply { add("results", JsonObject().apply { add("channels", JsonArray().apply { add(channel) }) }) })
        } else {
            json(out, JsonObject().apply { addProperty("text", decoded) })
        }
    }

    /**
     * Text-to-speech: a 16 kHz mono WAV tone, 60 ms per character divided by the requested speed,
     * its pitch following the voice name.
     */
    private fun speech(r: Recorded, out: OutputStream) {
        val req = try { JsonParser.parseString(r.text).asJsonObject } catch (e: Exception) { JsonObject() }
        val text = req["input"]?.asString ?: req["text"]?.asString ?: ""
        val speed = req["speed"]?.asDouble ?: 1.0
        val voice = req["voice"]?.asString ?: ""
        val rate = 16000
        val samples = (rate * 0.06 * text.length / speed).toInt().coerceAtLeast(rate / 20)
        val freq = 220.0 + (voice.hashCode() and 0xff)
        val pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until samples) pcm.putShort((sin(2 * PI * freq * i / rate) * 8000).toInt().toShort())
        respond(out, 200, "audio/wav", wav(pcm.array(), rate))
    }

    private fun wav(pcm: ByteArray, rate: Int): ByteArray {
        val b = ByteBuffer.allocate(44 + pcm.size).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()); b.putInt(36 + pcm.size); b.put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()); b.putInt(16); b.putShort(1); b.putShort(1); b.putInt(rate)
        b.putInt(rate * 2); b.putShort(2); b.putShort(16)
        b.put("data".toByteArray()); b.putInt(pcm.size); b.put(pcm)
        return b.array()
    }
}
