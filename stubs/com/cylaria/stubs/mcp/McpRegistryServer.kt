// Stand-in for the official MCP registry (registry.modelcontextprotocol.io) the MCP market reads:
// the server list (`GET /v0.1/servers?limit=&search=&cursor=`, paged by an opaque cursor, each
// entry with its `_meta` official block) and one server's latest server.json
// (`GET /v0.1/servers/{name}/versions/latest`). Servers are added in memory, several versions each;
// it listens on loopback and the market's registry address points here.
package com.cylaria.stubs.mcp

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class McpRegistryServer : AutoCloseable {

    private class Entry(val server: JSONObject, val status: String, var isLatest: Boolean, val published: String)

    private val entries = java.util.Collections.synchronizedList(mutableListOf<Entry>())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/v0.1/servers") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JSONObject().put("error", e.message ?: "server error"))
            }
        }
        server.start()
    }

    /**
     * Publishes a version of a server. [remoteUrl] makes it a remote server (with [requiredHeader]
     * as a required header); otherwise [npmPackage] is its package (with [requiredEnv] as a required
     * variable). The newest version of a name is the latest; [status] "deleted" marks a withdrawn one.
     */
    @Synchronized
    fun add(
        name: String, title: String, description: String, version: String,
        remoteUrl: String? = null, requiredHeader: String? = null,
        npmPackage: String? = null, requiredEnv: String? = null, status: String = "active",
    ) {
        entries.filter { it.server.getString("name") == name }.forEach { it.isLatest = false }
        val json = JSONObject().put("name", name).put("title", title).put("description", description).put("version", version)
            .put("repository", JSONObject().put("url", "https://github.com/${name.substringAfterLast('/')}").put("source", "github"))
        if (remoteUrl != null) {
            val remote = JSONObject().put("type", "streamable-http").put("url", remoteUrl)
            requiredHeader?.let { remote.put("headers", JSONArray().put(JSONObject().put("name", it).put("description", "Bearer token").put("isRequired", true).put("isSecret", true))) }
            json.put("remotes", JSONArray().put(remote))
        }
        if (npmPackage != null) {
            val pkg = JSONObject().put("registryType", "npm").put("identifier", npmPackage).put("version", version)
                .put("transport", JSONObject().put("type", "stdio"))
            requiredEnv?.let { pkg.put("environmentVariables", JSONArray().put(JSONObject().put("name", it).put("description", "API key").put("isRequired", true))) }
            json.put("packages", JSONArray().put(pkg))
        }
        entries += Entry(json, status, true, "2025-0${1 + entries.size % 9}-01T00:00:00Z")
    }

    override fun close() = server.stop(0)

    private fun entryJson(entry: Entry) = JSONObject().put("server", entry.server).put(
        "_meta",
        JSONObject().put(
            "io.modelcontextprotocol.registry/official",
            JSONObject().put("status", entry.status).put("publishedAt", entry.published).put("updatedAt", entry.published).put("isLatest", entry.isLatest),
        ),
    )

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix("/v0.1/servers").trim('/')
        if (path.isEmpty()) {
            val query = parseQuery(exchange.requestURI.rawQuery)
            val limit = query["limit"]?.toIntOrNull() ?: 30
            val search = query["search"]?.lowercase()
            val matching = synchronized(entries) { entries.toList() }.filter { e ->
                search == null || listOf("name", "title", "description").any { e.server.optString(it).lowercase().contains(search) }
            }
            val start = query["cursor"]?.toIntOrNull() ?: 0
            val page = matching.drop(start).take(limit)
            val metadata = JSONObject().put("count", page.size)
            if (start + limit < matching.size) metadata.put("nextCursor", (start + limit).toString())
            return reply(exchange, 200, JSONObject().put("servers", JSONArray(page.map { entryJson(it) })).put("metadata", metadata))
        }
        // {name}/versions/latest, the name percent-encoded as one segment.
        if (path.endsWith("/versions/latest")) {
            val name = URLDecoder.decode(path.removeSuffix("/versions/latest"), "UTF-8")
            val entry = synchronized(entries) { entries.lastOrNull { it.server.getString("name") == name && it.isLatest } }
                ?: return reply(exchange, 404, JSONObject().put("error", "Server not found"))
            return reply(exchange, 200, entryJson(entry))
        }
        reply(exchange, 404, JSONObject().put("error", "Not found"))
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun reply(exchange: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
