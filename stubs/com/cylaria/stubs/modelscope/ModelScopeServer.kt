// Stand-in for ModelScope (modelscope.cn), where the MNN models are downloaded from: a model
// repository's file listing (`GET /api/v1/models/{owner}/{name}/repo/files?Revision=&Recursive=`,
// answered as {"Code", "Data": {"Files": [{"Name", "Path", "Type", "Size", "Sha256"}]}, "Success"})
// and a file's bytes (`GET /api/v1/models/{owner}/{name}/repo?Revision=&FilePath=`), honouring a
// "Range: bytes=N-" request with 206. Repositories are published into it in memory; it listens on
// loopback and the download manager's ModelScope address points here.
package com.cylaria.stubs.modelscope

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class ModelScopeServer : AutoCloseable {

    private val repos = ConcurrentHashMap<String, Map<String, ByteArray>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/api/v1/models/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, error(e.message ?: "server error"))
            }
        }
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.start()
    }

    /** Publishes a repository ("owner/name") with its files by path. */
    fun publish(repo: String, files: Map<String, ByteArray>) {
        repos[repo] = files
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/v1/models/").trimEnd('/')
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val parts = path.split('/')
        if (parts.size < 3 || parts[2] != "repo") return reply(exchange, 404, error("not found"))
        val files = repos["${parts[0]}/${parts[1]}"] ?: return reply(exchange, 404, error("model not found"))
        if (parts.size == 4 && parts[3] == "files") {
            val list = JSONArray()
            files.forEach { (name, bytes) ->
                list.put(JSONObject().put("Name", name.substringAfterLast('/')).put("Path", name).put("Type", "blob")
                    .put("Size", bytes.size).put("Sha256", MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }))
            }
            return reply(exchange, 200, JSONObject().put("Code", 200).put("Data", JSONObject().put("Files", list)).put("Success", true).toString().toByteArray())
        }
        val bytes = files[query["FilePath"]] ?: return reply(exchange, 404, error("file not found"))
        val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull()
        if (from != null && from in 0..bytes.size) {
            exchange.responseHeaders.add("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
            return reply(exchange, 206, bytes.copyOfRange(from, bytes.size))
        }
        reply(exchange, 200, bytes)
    }

    private fun error(message: String) =
        JSONObject().put("Code", 404).put("Message", message).put("Success", false).toString().toByteArray()

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray) {
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { if (body.isNotEmpty()) it.write(body) }
    }
}
