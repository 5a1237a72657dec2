package com.cylaria.stubs.acp

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress

/**
 * STAND-IN for the Agent Client Protocol (ACP) agent registry, the outside server the agents hub
 * lists coding-agent CLIs from (GET .../registry.json), which cannot be reached here. Listens on
 * loopback; point the app's "agent_registry"/"registry_url" setting at [registryUrl]. It answers
 * GET /registry.json with the agents it holds, in the registry's document shape
 * (`{"version", "agents": [{"id", "name", "version", "description", "repository",
 * "distribution": {"npx": {"package"}}}]}`), and 404 for any other path.
 */
class AcpRegistryServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val agents = mutableListOf<JSONObject>()

    val port: Int get() = server.address.port
    val registryUrl: String get() = "http://127.0.0.1:$port/registry.json"

    init {
        server.createContext("/") { exchange ->
            val (code, body) = if (exchange.requestMethod == "GET" && exchange.requestURI.path == "/registry.json") {
                200 to JSONObject().put("version", "1.0.0").put("agents", JSONArray(synchronized(agents) { agents.toList() }))
            } else {
                404 to JSONObject().put("error", "Not Found")
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    /** Lists an agent distributed as the npm package [npmPackage]. */
    fun publish(id: String, name: String, description: String, npmPackage: String, version: String = "1.0.0") {
        val entry = JSONObject()
            .put("id", id)
            .put("name", name)
            .put("version", version)
            .put("description", description)
            .put("repository", "https://github.com/example-org/$id")
            .put("distribution", JSONObject().put("npx", JSONObject().put("package", npmPackage)))
        synchronized(agents) { agents.add(entry) }
    }

    override fun close() = server.stop(0)
}
