// Stand-in for Hugging Face's file downloads (`GET /{owner}/{repo}/resolve/main/{file}`) and GitHub's
// release assets (`GET /{owner}/{repo}/releases/download/{tag}/{file}`), which the local-model
// download screen fetches GGUF files and model archives (the speech models' tar.bz2) from. It honours a
// `Range: bytes=N-` request with 206 and the rest of the file, as the real hosts do, and answers
// 404 for a file it does not hold. Files are published in memory; it listens on loopback and the
// download settings point the Hugging Face and GitHub release addresses here.
package com.cylaria.stubs.huggingface

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class HuggingFaceServer : AutoCloseable {

    private val files = ConcurrentHashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The Range headers of the requests, in order ("" for none). */
    val ranges: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            val mark = if ("/releases/download/" in path) "/releases/download/" else "/resolve/main/"
            val repo = path.substringBefore(mark, "")
            val data = files["$repo/${path.substringAfter(mark, "")}"]
            val range = exchange.requestHeaders.getFirst("Range").orEmpty()
            ranges += range
            if (repo.isEmpty() || data == null) {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
                return@createContext
            }
            val start = Regex("bytes=(\\d+)-").find(range)?.groupValues?.get(1)?.toInt()?.coerceAtMost(data.size) ?: 0
            if (start > 0) exchange.responseHeaders.add("Content-Range", "bytes $start-${data.size - 1}/${data.size}")
            exchange.sendResponseHeaders(if (start > 0) 206 else 200, (data.size - start).toLong())
            exchange.responseBody.use { it.write(data, start, data.size - start) }
        }
        server.start()
    }

    /** Publishes [data] as [fileName] of the model repository [repo] ("owner/name"); a release asset is named "{tag}/{file}". */
    fun publish(repo: String, fileName: String, data: ByteArray) {
        files["$repo/$fileName"] = data
    }

    override fun close() = server.stop(0)
}
