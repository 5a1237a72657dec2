// Stand-in for ClawHub (clawhub.ai), the skill registry the skill market reads: its package list
// (`GET /api/v1/packages?limit=&cursor=`, paged by an opaque cursor), its search
// (`GET /api/v1/search?q=&limit=`, skills whose name or summary hold the text) and the skill download
// (`GET /api/v1/download?slug=`, a zip of the skill's folder with its SKILL.md). Skills are
// published into it in memory; it listens on loopback and the market's ClawHub address points here.
package com.cylaria.stubs.clawhub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

class ClawHubServer : AutoCloseable {

    private class Skill(val slug: String, val displayName: String, val summary: String, val owner: String, val files: Map<String, String>)

    private val skills = java.util.Collections.synchronizedList(mutableListOf<Skill>())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/api/v1/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JSONObject().put("error", e.message ?: "server error").toString().toByteArray(), "application/json")
            }
        }
        server.start()
    }

    /** Publishes a skill; [files] are its folder's files by relative path (SKILL.md among them). */
    fun publish(slug: String, displayName: String, summary: String, owner: String, files: Map<String, String>) {
        skills += Skill(slug, displayName, summary, owner, files)
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        when (exchange.requestURI.path.trimEnd('/')) {
            "/api/v1/packages" -> {
                val limit = query["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 30
                val start = query["cursor"]?.let { String(Base64.getUrlDecoder().decode(it)).toIntOrNull() } ?: 0
                val all = synchronized(skills) { skills.toList() }
                val page = all.drop(start).take(limit)
                val next = if (start + limit < all.size) Base64.getUrlEncoder().encodeToString((start + limit).toString().toByteArray()) else null
                val items = JSONArray()
                page.forEach {
                    items.put(JSONObject().put("name", it.slug).put("displayName", it.displayName).put("summary", it.summary)
                        .put("ownerHandle", it.owner).put("latestVersion", "1.0.0"))
                }
                reply(exchange, 200, JSONObject().put("items", items).put("nextCursor", next ?: JSONObject.NULL).toString().toByteArray(), "application/json")
            }
            "/api/v1/search" -> {
                val text = query["q"].orEmpty().lowercase()
                val limit = query["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 30
                val found = synchronized(skills) { skills.filter { "${it.slug} ${it.displayName} ${it.summary}".lowercase().contains(text) } }.take(limit)
                val results = JSONArray()
                found.forEach { results.put(JSONObject().put("slug", it.slug).put("displayName", it.displayName).put("summary", it.summary)) }
                reply(exchange, 200, JSONObject().put("results", results).toString().toByteArray(), "application/json")
            }
            "/api/v1/download" -> {
                val skill = synchronized(skills) { skills.firstOrNull { it.slug == query["slug"] } }
                    ?: return reply(exchange, 404, """{"error":"not found"}""".toByteArray(), "application/json")
                val bytes = ByteArrayOutputStream()
                ZipOutputStream(bytes).use { zip ->
                    skill.files.forEach { (path, text) ->
                        zip.putNextEntry(ZipEntry("${skill.slug}/$path"))
                        zip.write(text.toByteArray())
                        zip.closeEntry()
                    }
                }
                reply(exchange, 200, bytes.toByteArray(), "application/zip")
            }
            else -> reply(exchange, 404, """{"error":"not found"}""".toByteArray(), "application/json")
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
