/*
 * Turns an issue into a JSON MCP client configuration for display. The action extracts the server
 * name from the issue, fetches its server.json and passes the server entry to mcpConfigFor; a
 * missing name, a failed fetch or a thrown exception is logged and returns null. mcpConfigFor
 * writes one entry under mcpServers, keyed by the last part of the server name. A remote becomes a
 * url with placeholder headers, and a package becomes a command with args and placeholder env
 * values. Each required header or environment variable also becomes an AuthField, which is
 * returned with the JSON.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.data.api.GitHubIssue
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a displayable MCP client configuration for the server referenced by an issue.
 */
class BuildMcpConfigAction(
    private val viewModel: MCPMarketViewModel,
    private val issue: GitHubIssue
) {
    suspend operator fun invoke(): McpConfigDisplay? {
        try {
            val serverName = viewModel.extractServerName(issue)
            if (serverName == null) {
                AppLog.warn("MCPMarketViewModel", "Could not extract server name for display")
                return null
            }

            // Only the fetch moves to Dispatchers.IO; name extraction and JSON building run on the
            // caller's dispatcher.
            val serverResponse = withContext(Dispatchers.IO) {
                viewModel.fetchServerJson(serverName)
            }

            if (serverResponse == null) {
                AppLog.warn("MCPMarketViewModel", "Could not fetch server.json for display")
                return null
            }

            val serverInfo = serverResponse.server
            return mcpConfigFor(serverInfo)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPMarketViewModel", "Error getting mcp config for display", e)
            return null
        }
    }
}

/**
 * The client configuration that installs [serverInfo]: its first remote, else its first package;
 * null when it has neither.
 */
internal fun mcpConfigFor(serverInfo: McpServerJson): McpConfigDisplay? {
            val fullServerName = serverInfo.name
            val remotes = serverInfo.remotes
            val packages = serverInfo.packages

            // For example, "io.github.user/weather" gives "weather". A name with no "/" is
            // kept whole.
            val serverKey = fullServerName.substringAfterLast("/")

            // Check for remotes first
            if (!remotes.isNullOrEmpty()) {
                // Only the first remote is used, and any further remotes do not appear in the
                // config.
                val remote = remotes.first()

                // Extract remote auth fields
                val authFields = remote.headers?.filter { it.isRequired }?.map { header ->
                    AuthField(
                        name = header.name,
                        description = header.description
                    )
                }?.toCollection(ArrayList()) ?: ArrayList()

                // Build remote config
                val configBuilder = JSONObject()
                val serversObj = JSONObject()
                val serverObj = JSONObject()

                serverObj.put("url", remote.url)

                if (authFields.isNotEmpty()) {
                    val headersObj = JSONObject()
                    authFields.forEach { f ->
                        val header = f.name
                        // For example, a required header Authorization described as "Bearer token"
                        // gets the value Bearer YOUR_AUTHORIZATION, while a header x-api-key with
                        // no Bearer in its description gets YOUR_X-API-KEY.
                        val isBearer = f.description.contains("Bearer", ignoreCase = true)
                        val value =
                            if (isBearer) "Bearer YOUR_${header.uppercase()}" else "YOUR_${header.uppercase()}"
                        headersObj.put(header, value)
                    }
                    serverObj.put("headers", headersObj)
                }

                serversObj.put(serverKey, serverObj)
                configBuilder.put("mcpServers", serversObj)

                // toString(2) indents by two spaces, and the replace undoes JSONObject's escaping
                // of slashes so that a URL shows plain slashes.
                val jsonConfig = configBuilder.toString(2).replace("\\/", "/")
                return McpConfigDisplay(jsonConfig, "remote", authFields)
            }

            // Fallback to packages
            if (packages == null || packages.isEmpty()) {
                return null
            }

            // As with remotes, only the first package is used.
            val pkg = packages.first()

            // Extract auth fields
            val authFields = pkg.environmentVariables?.filter { it.isRequired }?.map { envVar ->
                AuthField(
                    name = envVar.name,
                    description = envVar.description
                )
            }?.toCollection(ArrayList()) ?: ArrayList()

            // Build config
            val configBuilder = JSONObject()
            val serversObj = JSONObject()
            val serverObj = JSONObject()

            // A registry type other than npm, pypi, docker or oci adds no command or args, so the
            // entry holds only env values or is empty.
            when (pkg.registryType) {
                "npm" -> {
                    serverObj.put("command", "npx")
                    val pkgName = pkg.identifier
                    val ver = pkg.version
                    val target = if (!ver.isBlank()) "$pkgName@$ver" else pkgName

                    val argsArray = JSONArray()
                    argsArray.put("-y")
                    argsArray.put(target)
                    serverObj.put("args", argsArray)
                }

                "pypi" -> {
                    serverObj.put("command", "uvx")
                    val pkgName = pkg.identifier
                    val ver = pkg.version
                    // PyPI pins with ==, so identifier tool with version 1.0 gives tool==1.0.
                    val target = if (!ver.isBlank()) "$pkgName==$ver" else pkgName

                    val argsArray = JSONArray()
                    argsArray.put(target)
                    serverObj.put("args", argsArray)
                }

                "docker", "oci" -> {
                    serverObj.put("command", "docker")
                    val argsArray = JSONArray()
                    argsArray.put("run")
                    argsArray.put("-i")
                    argsArray.put("--rm")
                    // The image identifier is passed as given, with no version appended.
                    argsArray.put(pkg.identifier)
                    serverObj.put("args", argsArray)
                }
            }

            if (authFields.isNotEmpty()) {
                val envObj = JSONObject()
                authFields.forEach { f ->
                    val envName = f.name
                    // Each required variable gets a placeholder; for example, API_KEY becomes
                    // YOUR_API_KEY.
                    envObj.put(envName, "YOUR_${envName.uppercase()}")
                }
                serverObj.put("env", envObj)
            }

            serversObj.put(serverKey, serverObj)
            configBuilder.put("mcpServers", serversObj)

            val jsonConfig = configBuilder.toString(2).replace("\\/", "/")
            // The second value tells the display which shape was built: local here, remote in the
            // branch above.
            return McpConfigDisplay(jsonConfig, "local", authFields)
}
