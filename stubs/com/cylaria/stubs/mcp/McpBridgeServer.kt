// Stand-in for the "mcp-bridge" daemon (`node index.js <port>` in the terminal's Linux
// environment), which the app reaches on 127.0.0.1 (8752 locally). It speaks the bridge's command
// protocol: one JSON line {"command", "id", "params"} in, one JSON line {"id", "success",
// "result" | "error"} out, with the commands list, register, unregister, spawn, status, listtools,
// toolcall and events (the notifications the servers sent since the last call, taken off). Like the daemon it is an MCP client: remote servers are reached with MCP's
// JSON-RPC over HTTP POST (initialize, tools/list, tools/call), local ones are started as a
// process speaking JSON-RPC lines on stdin/stdout. It listens on a free loopback port.
package com.cylaria.stubs.mcp

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

class McpBridgeServer : AutoCloseable {

    private class Service(val name: String, val params: JSONObject) {
        val remote get() = params.optString("type") == "remote"
        @Volatile var active = false
        @Volatile var ready = false
        @Volatile var tools = JSONArray()
        @Volatile var lastError: String? = null
        @Volatile var session: String? = null
        val events = java.util.concurrent.ConcurrentLinkedQueue<JSONObject>()
        var process: Process? = null
        var stdin: BufferedWriter? = null
        var stdout: BufferedReader? = null
    }

    private val services = ConcurrentHashMap<String, Service>()
    private val nextId = AtomicInteger(1)
    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "mcp-bridge").apply { isDaemon = true } }

    val port: Int get() = socket.localPort

    init {
        pool.execute {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                pool.execute { serve(client) }
            }
        }
    }

    override fun close() {
        socket.close()
        services.values.forEach { it.process?.destroy() }
        pool.shutdownNow()
    }

    private fun serve(client: Socket) = client.use {
        val reader = BufferedReader(InputStreamReader(it.getInputStream(), Charsets.UTF_8))
        val writer = OutputStreamWriter(it.getOutputStream(), Charsets.UTF_8)
        val line = reader.readLine() ?: return
        val answer = try {
            val request = JSONObject(line)
            val result = handle(request.optString("command"), request.optJSONObject("params") ?: JSONObject())
            JSONObject().put("id", request.opt("id")).put("success", true).put("result", result)
        } catch (e: Exception) {
            JSONObject().put("success", false).put("error", JSONObject().put("message", e.message ?: e.toString()))
        }
        writer.write(answer.toString())
        writer.write("\n")
        writer.flush()
    }

    private fun handle(command: String, params: JSONObject): JSONObject {
        val name = params.optString("name")
        return when (command) {
            "list" -> JSONObject().put("services", JSONArray().apply { services.values.forEach { put(describe(it)) } })
            "register" -> {
                require(name.isNotEmpty()) { "name is required" }
                val running = services[name]
                // Registering a running local service again with the same command keeps it running.
                if (running != null && !running.remote && running.process?.isAlive == true &&
                    params.optString("type") != "remote" &&
                    running.params.optString("command") == params.optString("command") &&
                    running.params.optJSONArray("args")?.toString() == params.optJSONArray("args")?.toString()
                ) {
                    return describe(running)
                }
                services.remove(name)?.process?.destroy()
                val service = Service(name, params)
                services[name] = service
                // A remote server is connected right away; a local one waits for spawn.
                if (service.remote) connect(service)
                describe(service)
            }
            "unregister" -> {
                services.remove(name)?.process?.destroy()
                JSONObject().put("name", name)
            }
            "spawn" -> {
                val service = service(name)
                if (!service.ready) connect(service)
                if (!service.ready) throw IllegalStateException(service.lastError ?: "service did not start")
                describe(service)
            }
            "status" -> describe(service(name))
            "listtools" -> {
                val service = ready(name)
                service.tools = rpc(service, "tools/list", JSONObject()).optJSONArray("tools") ?: JSONArray()
                JSONObject().put("tools", service.tools)
            }
            "toolcall" -> {
                val service = ready(name)
                rpc(service, "tools/call", JSONObject()
                    .put("name", params.getString("method"))
                    .put("arguments", params.optJSONObject("params") ?: JSONObject()))
            }
            "events" -> JSONObject().put("events", JSONArray().apply {
                services.values.forEach { s ->
                    while (true) {
                        val event = s.events.poll() ?: break
                        put(JSONObject().put("name", s.name).put("method", event.getString("method")).put("params", event.optJSONObject("params")))
                    }
                }
            })
            else -> throw IllegalArgumentException("unknown command: $command")
        }
    }

    private fun service(name: String) = services[name] ?: throw IllegalArgumentException("service not registered: $name")

    private fun ready(name: String) = service(name).also { check(it.ready) { "service not ready: $name" } }

    private fun describe(service: Service) = JSONObject()
        .put("name", service.name)
        .put("type", if (service.remote) "remote" else "local")
        .put("active", service.active)
        .put("ready", service.ready)
        .put("toolCount", service.tools.length())
        .put("tools", service.tools)
        .apply { service.lastError?.let { put("lastError", it) } }

    /** Starts (local) and initializes the service, then reads its tools. */
    private fun connect(service: Service) {
        try {
            if (!service.remote) start(service)
            service.active = true
            rpc(service, "initialize", JSONObject()
                .put("protocolVersion", "2025-03-26")
                .put("capabilities", JSONObject())
                .put("clientInfo", JSONObject().put("name", "mcp-bridge").put("version", "1.0.0")))
            notify(service, "notifications/initialized")
            service.tools = rpc(service, "tools/list", JSONObject()).optJSONArray("tools") ?: JSONArray()
            service.ready = true
            service.lastError = null
        } catch (e: Exception) {
            service.ready = false
            service.active = service.process?.isAlive == true
            service.lastError = e.message ?: e.toString()
        }
    }

    private fun start(service: Service) {
        val args = service.params.optJSONArray("args") ?: JSONArray()
        val command = listOf(service.params.getString("command")) + (0 until args.length()).map { args.getString(it) }
        val builder = ProcessBuilder(command)
        service.params.optString("cwd").takeIf { it.isNotEmpty() }?.let { builder.directory(File(it)) }
        service.params.optJSONObject("env")?.let { env -> env.keys().forEach { builder.environment()[it] = env.getString(it) } }
        val process = builder.redirectError(ProcessBuilder.Redirect.DISCARD).start()
        service.process = process
        service.stdin = BufferedWriter(OutputStreamWriter(process.outputStream, Charsets.UTF_8))
        service.stdout = BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8))
    }

    private fun notify(service: Service, method: String) {
        send(service, JSONObject().put("jsonrpc", "2.0").put("method", method), expectAnswer = false)
    }

    /** One JSON-RPC call; gives its result or throws with the server's error message. */
    private fun rpc(service: Service, method: String, params: JSONObject): JSONObject {
        val id = nextId.getAndIncrement()
        val answer = send(service, JSONObject().put("jsonrpc", "2.0").put("id", id).put("method", method).put("params", params), true)!!
        answer.optJSONObject("error")?.let { throw IllegalStateException(it.optString("message", "MCP error")) }
        return answer.optJSONObject("result") ?: JSONObject()
    }

    private fun send(service: Service, message: JSONObject, expectAnswer: Boolean): JSONObject? =
        if (service.remote) post(service, message, expectAnswer) else synchronized(service) {
            val stdin = service.stdin ?: throw IllegalStateException("service not started")
            stdin.write(message.toString())
            stdin.write("\n")
            stdin.flush()
            if (!expectAnswer) return null
            val id = message.opt("id").toString()
            var answer: JSONObject? = null
            while (answer == null) {
                val line = service.stdout!!.readLine() ?: throw IllegalStateException("service exited")
                answer = runCatching { JSONObject(line) }.getOrNull()?.takeIf { keep(service, it); it.opt("id")?.toString() == id }
            }
            answer
        }

    private fun post(service: Service, message: JSONObject, expectAnswer: Boolean): JSONObject? {
        val connection = URL(service.params.getString("endpoint")).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = 10_000
        connection.readTimeout = 60_000
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept", "application/json, text/event-stream")
        service.session?.let { connection.setRequestProperty("Mcp-Session-Id", it) }
        service.params.optString("bearerToken").takeIf { it.isNotEmpty() }?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        service.params.optJSONObject("headers")?.let { h -> h.keys().forEach { connection.setRequestProperty(it, h.getString(it)) } }
        connection.outputStream.use { it.write(message.toString().toByteArray()) }
        val status = connection.responseCode
        connection.getHeaderField("Mcp-Session-Id")?.let { service.session = it }
        val body = (if (status < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().decodeToString() } ?: ""
        if (!expectAnswer) return null
        if (status >= 400 && body.isBlank()) throw IllegalStateException("HTTP $status")
        // An event-stream answer carries one JSON-RPC message on each data: line: the server's
        // notifications, then the answer.
        if (body.trimStart().startsWith("{")) return JSONObject(body)
        val messages = body.lineSequence().filter { it.startsWith("data:") }.map { JSONObject(it.removePrefix("data:").trim()) }.toList()
        messages.forEach { keep(service, it) }
        return messages.last()
    }

    /** Keeps a notification (a message with a method and no id) for the events command. */
    private fun keep(service: Service, message: JSONObject) {
        if (message.has("method") && !message.has("id")) service.events.add(message)
    }
}
