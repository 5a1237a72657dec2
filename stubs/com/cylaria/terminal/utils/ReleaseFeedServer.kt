package com.cylaria.terminal.utils

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress

/**
 * STAND-IN for the release feed the terminal's update check reads (GitHub's REST API,
 * GET /repos/{owner}/{repo}/releases/latest), which cannot be reached here. Listens on loopback;
 * point the app's "update_check_url" setting (UpdateChecker.KEY_URL) at [latestReleaseUrl].
 * It answers from the releases it holds: the highest published version, as GitHub does, or 404
 * when the repository has none.
 */
class ReleaseFeedServer(private val releases: MutableList<String> = mutableListOf()) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val port: Int get() = server.address.port

    fun latestReleaseUrl(owner: String = "example-org", repo: String = "example-app") =
        "http://127.0.0.1:$port/repos/$owner/$repo/releases/latest"

    init {
        server.createContext("/repos/") { exchange ->
            val parts = exchange.requestURI.path.trim('/').split('/')
            val latest = synchronized(releases) {
                releases.maxWithOrNull { a, b -> UpdateChecker.compareVersions(a.removePrefix("v"), b.removePrefix("v")) }
            }
            val (code, body) = if (exchange.requestMethod != "GET" || parts.size != 5 || parts[3] != "releases" || parts[4] != "latest") {
                404 to JSONObject().put("message", "Not Found")
            } else if (latest == null) {
                404 to JSONObject().put("message", "Not Found")
            } else {
                200 to JSONObject()
                    .put("tag_name", latest)
                    .put("name", latest)
                    .put("html_url", "https://github.com/${parts[1]}/${parts[2]}/releases/tag/$latest")
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun publish(tag: String) = synchronized(releases) { releases.add(tag) }

    override fun close() = server.stop(0)
}
