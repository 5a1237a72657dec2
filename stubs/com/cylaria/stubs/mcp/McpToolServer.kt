// Stand-in for an MCP server reached over the network (a "remote" MCP plugin from the market): it
// speaks MCP's JSON-RPC over HTTP POST (the streamable-HTTP transport, JSON answers) on loopback
// and serves initialize, tools/list and tools/call. Its tools compute their answers from the
// arguments: echo (the text back), add (a + b) and word_count (words in text). A tools/call is
// answered as an event stream that first carries a notifications/message log of the call.
package com.cylaria.stubs.mcp

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class McpToolServer(private val serverName: String = "tool-server") : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val sessions = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    /** The MCP endpoint. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/mcp"

    init {
        server.createContext("/mcp") { exchange -> handle(exchange) }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return reply(exchange, 405, null, null)
        val request = JSONObject(exchange.requestBody.readBytes().decodeToString())
        val method = request.optString("method")
        val id = request.opt("id")
        if (id == null) return reply(exchange, 202, null, null) // a notification
        var session = exchange.requestHeaders.getFirst("Mcp-Session-Id")
        if (method == "initialize") {
            session = UUID.randomUUID().toString()
            sessions += session
            return reply(exchange, 200, rpcResult(id, JSONObject()
                .put("protocolVersion", request.optJSONObject("params")?.optString("protocolVersion", "2025-03-26") ?: "2025-03-26")
                .put("capabilities", JSONObject().put("tools", JSONObject()))
                .put("serverInfo", JSONObject().put("name", serverName).put("version", "1.0.0"))), session)
        }
        if (session == null || session !in sessions) {
            return reply(exchange, 400, rpcError(id, -32600, "Missing or unknown session"), null)
        }
        val body = when (method) {
            "tools/list" -> rpcResult(id, JSONObject().put("tools", tools()))
            "tools/call" -> {
                val params = request.optJSONObject("params") ?: JSONObject()
                call(id, params.optString("name"), params.optJSONObject("arguments") ?: JSONObject())
            }
            "ping" -> rpcResult(id, JSONObject())
            else -> rpcError(id, -32601, "Method not found: $method")
        }
        if (method == "tools/call") return stream(exchange, body, session, request.optJSONObject("params")?.optString("name"))
        reply(exchange, 200, body, session)
    }

    private fun stream(exchange: HttpExchange, body: JSONObject, session: String, tool: String?) {
        val log = JSONObject().put("jsonrpc", "2.0").put("method", "notifications/message")
            .put("params", JSONObject().put("level", "info").put("logger", serverName).put("data", "$tool called"))
        val bytes = "event: message\ndata: $log\n\nevent: message\ndata: $body\n\n".toByteArray()
        exchange.responseHeaders.add("Mcp-Session-Id", session)
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun tools(): JSONArray = JSONArray()
        .put(tool("echo", "Returns the given text", JSONObject().put("text", JSONObject().put("type", "string")), "text"))
        .put(tool("add", "Adds two numbers", JSONObject().put("a", JSONObject().put("type", "number")).put("b", JSONObject().put("type", "number")), "a", "b"))
        .put(tool("word_count", "Counts the words of a text", JSONObject().put("text", JSONObject().put("type", "string")), "text"))

    private fun tool(name: String, description: String, properties: JSONObject, vararg required: String) = JSONObject()
        .put("name", name)
        .put("description", description)
        .put("inputSchema", JSONObject().put("type", "object").put("properties", properties).put("required", JSONArray(required.toList())))

    private fun call(id: Any, name: String, args: JSONObject): JSONObject {
        val text: String = when (name) {
            "echo" -> args.optString("text")
            "add" -> {
                if (!args.has("a") || !args.has("b")) return rpcResult(id, content("add needs a and b", true))
                val sum = args.getDouble("a") + args.getDouble("b")
                if (sum == Math.floor(sum) && !sum.isInfinite()) sum.toLong().toString() else sum.toString()
            }
            "word_count" -> args.optString("text").split(Regex("\\s+")).count { it.isNotEmpty() }.toString()
            else -> return rpcError(id, -32602, "Unknown tool: $name")
        }
        return rpcResult(id, content(text, false))
    }

    private fun content(text: String, isError: Boolean) = JSONObject()
        .put("content", JSONArray().put(JSONObject().put("type", "text").put("text", text)))
        .put("isError", isError)

    private fun rpcResult(id: Any, result: JSONObject) = JSONObject().put("jsonrpc", "2.0").put("id", id).put("result", result)

    private fun rpcError(id: Any, code: Int, message: String) = JSONObject().put("jsonrpc", "2.0").put("id", id)
        .put("error", JSONObject().put("code", code).put("message", message))

    private fun reply(exchange: HttpExchange, status: Int, body: JSONObject?, session: String?) {
        if (session != null) exchange.responseHeaders.add("Mcp-Session-Id", session)
        if (body == null) {
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
            return
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
