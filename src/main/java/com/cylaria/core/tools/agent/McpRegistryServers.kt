package com.cylaria.core.tools.agent

import android.content.Context
import com.cylaria.core.application.CylariaApplication
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONArray
import org.json.JSONObject

/** One server of the MCP registry's list: its server.json and the registry's metadata. */
internal typealias McpRegistryServer = McpServerEntry

/** How a registry package is reached: its transport type (McpPackageTransportSerializer's one element). */
@Serializable
data class McpPackageTransport(
    val type: String = "",
)

/** The MCP registry's address: the MCP market's setting, so another host can serve it. */
fun mcpRegistryBaseUrl(context: Context = CylariaApplication.instance): String =
    context.getSharedPreferences(MCPMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE)
        .getString(MCPMarketViewModel.KEY_REGISTRY_BASE_URL, MCPMarketViewModel.DEFAULT_REGISTRY_BASE_URL)!!.trimEnd('/')

/** The owner part of a registry name ("io.github.acme/weather" gives "acme"). */
fun mcpOwnerLogin(identifier: String): String {
    val namespace = identifier.substringBefore('/')
    return if (namespace.startsWith("io.github.")) namespace.removePrefix("io.github.") else namespace.split('.').last()
}

/**
 * An MCP servers config (the app's `mcpServers` JSON) that installs [server]: its first remote
 * endpoint, else its first npm (npx) or PyPI (uvx) package; null when it offers neither.
 */
internal fun getMcpInstallConfig(server: McpServerJson): String? {
    val key = server.name.substringAfterLast('/').ifBlank { "mcp_server" }
    val remote = server.remotes?.filterIsInstance<JsonObject>()?.firstOrNull { it["url"] != null }
    val entry = if (remote != null) {
        JSONObject()
            .put("url", remote["url"]!!.jsonPrimitive.content)
            .put("connectionType", if (remote["type"]?.jsonPrimitive?.content == "sse") "sse" else "httpStream")
    } else {
        val pkg = server.packages?.firstOrNull { it.registryType == "npm" || it.registryType == "pypi" } ?: return null
        val spec = if (pkg.version.isBlank()) pkg.identifier
        else if (pkg.registryType == "npm") "${pkg.identifier}@${pkg.version}" else "${pkg.identifier}==${pkg.version}"
        JSONObject()
            .put("command", if (pkg.registryType == "npm") "npx" else "uvx")
            .put("args", if (pkg.registryType == "npm") JSONArray().put("-y").put(spec) else JSONArray().put(spec))
            .apply {
                val env = pkg.environmentVariables.orEmpty()
                if (env.isNotEmpty()) put("env", JSONObject().apply { env.forEach { put(it.name, "") } })
            }
    }
    return JSONObject().put("mcpServers", JSONObject().put(key, entry)).toString()
}
