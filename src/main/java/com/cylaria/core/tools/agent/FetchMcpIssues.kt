/*
 * Queries the MCP registry's servers endpoint and turns each server into a GitHubIssue so that
 * registry entries can be shown as issue-shaped items. Invoking the class builds the query URL,
 * runs a GET, decodes the body as McpRegistryResponse, drops entries marked as not latest, removes
 * duplicates by server name and builds one issue per server that remains. Each issue body starts
 * with an HTML-comment JSON metadata header followed by the description. A non-200 status or any
 * caught exception is logged and yields an empty list.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.api.GithubLabel
import com.cylaria.data.preferences.GitHubUser
import com.cylaria.util.AppLog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Searches the official MCP Registry for servers matching [query].
 */
internal class FetchMcpIssues(private val query: String?) {

    /**
     * Failures are logged rather than thrown, so callers always receive a list, possibly empty.
     */
    suspend operator fun invoke(): List<GitHubIssue> {
        val issues = mutableListOf<GitHubIssue>()
        try {
            // limit=30 is always sent; search is added only for a non-blank query and is
            // URL-encoded as UTF-8, e.g. "file system" becomes search=file+system.
            val params = buildList {
                add("limit=30")
                if (!query.isNullOrBlank()) add("search=${URLEncoder.encode(query, "UTF-8")}")
            }
            val urlStr = "${mcpRegistryBaseUrl()}/v0.1/servers?${params.joinToString("&")}"
            val conn = (URL(urlStr).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                setRequestProperty("Accept", "application/json")
                setRequestProperty("User-Agent", "CylariaAI/1.0")
                connectTimeout = 15000
                readTimeout = 15000
            }
            // Only status 200 counts as success; any other code returns the still-empty list
            // before the body is read.
            if (conn.responseCode != 200) {
                AppLog.warn("AgentMarketFetchers", "MCP registry HTTP ${conn.responseCode}")
                return issues
            }

            val body = conn.inputStream.bufferedReader().use { it.readText() }
            // ignoreUnknownKeys lets decoding succeed when the response carries fields the model
            // classes do not declare.
            val json = Json { ignoreUnknownKeys = true }
            val wrapper = json.decodeFromString(McpRegistryResponse.serializer(), body)

            // Entries with no metadata or no isLatest value are kept; distinctBy then keeps only
            // the first entry for each server name.
            issues.addAll(
                wrapper.servers
                    .filter { entry ->
                        val official = entry.meta?.get("io.modelcontextprotocol.registry/official")
                        // Only skip entries explicitly marked as not latest
                        official?.isLatest != false
                    }
                    .distinctBy { it.server.name }
                    .mapIndexed { i, entry ->
                        val server = entry.server

                        val official = entry.meta?.get("io.modelcontextprotocol.registry/official")

                        // The display title falls back to the server name when it is blank.
                        val name = server.title.ifBlank { server.name }
                        val description = server.description
                        val identifier = server.name
                        val versionStr = server.version

                        val installConfig = getMcpInstallConfig(server)

                        // Safe encoding of description to avoid quotes breaking metadata JSON
                        val metaJson = buildString {
                            append("<!-- cylaria-mcp-json: ")
                            // The description goes through JsonPrimitive, which quotes and escapes
                            // it; the remaining fields are quoted by hand with only their double
                            // quotes escaped.
                            append("{\"description\":${JsonPrimitive(description)},")
                            append("\"repositoryUrl\":\"${server.repository?.url?.let { it.replace("\"", "\\\"") } ?: ""}\",")
                            // A null install config is written as an empty string.
                            append("\"installConfig\":\"${(installConfig ?: "").replace("\"", "\\\"")}\",")
                            append("\"category\":\"mcp\",")
                            append("\"tags\":\"${identifier.replace("\"", "\\\"")}\",")
                            append("\"version\":\"${versionStr.replace("\"", "\\\"")}\"")
                            append("} -->")
                        }

                        // Id and number are the hash of name plus version, offset by the list
                        // index, e.g. a hash of 100 at index 2 gives 102. Only status "active"
                        // maps to open; anything else, including missing metadata, maps to closed.
                        // The single label carries the version, or "latest" when it is blank, and
                        // timestamps are empty when metadata is absent.
                        GitHubIssue(
                            id = (identifier + versionStr).hashCode().toLong() + i,
                            number = (identifier + versionStr).hashCode() + i,
                            title = name,
                            body = metaJson + "\n\n" + description,
                            htmlUrl = "https://registry.modelcontextprotocol.io/v0.1/servers/${URLEncoder.encode(identifier, "UTF-8")}",
                            state = if (official?.status == "active") "open" else "closed",
                            labels = listOf(
                                GithubLabel(
                                    name = versionStr.ifBlank { "latest" },
                                    color = "Version",
                                )
                            ),
                            user = GitHubUser(
                                id = 0L,
                                login = mcpOwnerLogin(identifier),
                                name = mcpOwnerLogin(identifier),
                                avatarUrl = "https://github.com/${mcpOwnerLogin(identifier)}.png",
                            ),
                            createdAt = official?.publishedAt ?: "",
                            updatedAt = official?.updatedAt ?: "",
                        )
                    }
            )
        } catch (e: Exception) {
            // This catches JSON decode and I/O errors; issues is still empty here because addAll
            // runs only after mapping finishes.
            AppLog.errorWithThrowable("AgentMarketFetchers", "fetchMcpIssues failed", e)
        }
        return issues
    }
}
