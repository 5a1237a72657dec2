package com.cylaria.data.model

import android.content.Context
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The coding agents the ACP registry lists. [agents] holds the registry's last answer,
 * [extraAgents] the ones added besides it.
 */
object AgentRegistry {
    /** Where the registry is read from unless the "agent_registry" setting names another URL. */
    const val DEFAULT_REGISTRY_URL = "https://cdn.agentclientprotocol.com/registry/v1/latest/registry.json"

    @Volatile
    var agents: List<Agent> = emptyList()

    @Volatile
    var extraAgents: List<Agent> = emptyList()

    fun findById(id: String): Agent? = agents.firstOrNull { it.id == id } ?: extraAgents.firstOrNull { it.id == id }

    fun registryUrl(context: Context): String =
        context.getSharedPreferences("agent_registry", Context.MODE_PRIVATE).getString("registry_url", null)
            ?: DEFAULT_REGISTRY_URL

    /** Reads the registry at [url] (blocking) and keeps its agents. */
    fun load(url: String): List<Agent> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        try {
            if (connection.responseCode !in 200..299) error("ACP registry answered HTTP ${connection.responseCode}")
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            return parse(body).also { agents = it }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Agents of a registry document: `{"agents": [{"id", "name", "version", "description",
     * "repository", "distribution": {"npx": {"package"}} | {"uvx": {"package"}}}]}`. An agent
     * without a package distribution is listed with no install command.
     */
    fun parse(json: String): List<Agent> {
        val list = JSONObject(json).optJSONArray("agents") ?: return emptyList()
        return (0 until list.length()).map { i ->
            val entry = list.getJSONObject(i)
            val id = entry.getString("id")
            val distribution = entry.optJSONObject("distribution")
            val npx = distribution?.optJSONObject("npx")?.optString("package")?.takeIf { it.isNotEmpty() }
            val uvx = distribution?.optJSONObject("uvx")?.optString("package")?.takeIf { it.isNotEmpty() }
            Agent(
                id = id,
                name = entry.optString("name", id),
                description = entry.optString("description", ""),
                version = entry.optString("version", ""),
                repository = entry.optString("repository").takeIf { it.isNotEmpty() },
                executable = id,
                installCommand = when {
                    npx != null -> "npm install -g $npx"
                    uvx != null -> "uv tool install $uvx"
                    else -> ""
                },
                uninstallCommand = when {
                    npx != null -> "npm uninstall -g $npx"
                    uvx != null -> "uv tool uninstall $uvx"
                    else -> ""
                },
                checkCommand = "command -v $id",
                workingDirectory = null,
                commands = listOf(AgentCommand("--version", "Version"), AgentCommand("--help", "Help")),
            )
        }
    }
}
