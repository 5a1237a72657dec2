// Stand-in for the official MCP Registry (registry.modelcontextprotocol.io): its server list
// `GET /v0.1/servers?limit=&search=` (server.json entries with the registry's `_meta`). Servers are
// published into it in memory; it listens on loopback and the app's MCP market address setting
// (`mcp_market_prefs`/`registry_base_url`) points here.
package com.cylaria.stubs.mcp

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class McpRegistryStandIn : AutoCloseable {

    private val servers = java.util.Collections.synchronizedList(mutableListOf<JSONObject>())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/v0.1/servers") { exchange -> handle(exchange) }
        server.start()
    }

    /** Publishes a server.json ([serverJson]) with the registry's status and latest flag. */
    fun publish(serverJson: JSONObject, status: String = "active", isLatest: Boolean = true) {
        val meta = JSONObject().put(
            "io.modelcontextprotocol.registry/official",
            JSONObject().put("status", status).put("isLatest", isLatest)
                .put("publishedAt", "2026-01-01T00:00:00Z").put("updatedAt", "2026-01-02T00:00:00Z")
        )
        servers += JSONObject().put("server", serverJson).put("_meta", meta)
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val search = query["search"].orEmpty()
        val limit = query["limit"]?.toIntOrNull() ?: 30
        val hits = synchronized(servers) { servers.toList() }.filter { entry ->
            val s = entry.getJSONObject("server")
            search.isEmpty() || s.optString("name").contains(search, true) || s.optString("description").contains(search, true)
        }.take(limit)
        val body = JSONObject().put("servers", JSONArray(hits)).put("metadata", JSONObject().put("count", hits.size)).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
