/*
 * Fetches one page of servers from an MCP registry over HTTP and turns each one into a
 * GitHubIssue. The extension reads registryBaseUrl and writes the view model's nextCursor and
 * _hasMorePages, so each call sets the paging state that the next call resumes from. Entries are
 * filtered to latest versions and de-duplicated by server name. Their details are packed into the
 * issue body as a JSON header comment.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.api.GithubLabel
import com.cylaria.data.preferences.GitHubUser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/**
 * Runs on Dispatchers.IO because the connection blocks. A null or blank search or cursor is left
 * out of the query, so passing both as null requests the first unfiltered page with limit 30.
 */
suspend fun MCPMarketViewModel.searchServers(search: String?, cursor: String?): List<GitHubIssue> = withContext(Dispatchers.IO) {
        val queryParams = mutableListOf<String>()
        queryParams.add("limit=30")
        if (!search.isNullOrBlank()) queryParams.add("search=${URLEncoder.encode(search, "UTF-8")}")
        if (!cursor.isNullOrBlank()) queryParams.add("cursor=${URLEncoder.encode(cursor, "UTF-8")}")

        // For example, search "git" with no cursor gives
        // $registryBaseUrl/v0.1/servers?limit=30&search=git.
        val url = URL("$registryBaseUrl/v0.1/servers?${queryParams.joinToString("&")}")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("User-Agent", "CylariaAI/1.0")
        // Both timeouts are 15 seconds. The connection opens at responseCode inside the try, so
        // finally still disconnects after a timeout.
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            // Any status other than 200 throws before the paging state is written, so nextCursor
            // keeps its previous value.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw Exception("HTTP ${connection.responseCode}")
            }

            val responseText = connection.inputStream.bufferedReader().readText()
            // Unknown keys are ignored, so extra fields in the registry's response do not fail
            // decoding.
            val response = Json { ignoreUnknownKeys = true }.decodeFromString<McpRegistryResponse>(responseText)

            // If metadata is missing or the cursor is blank, _hasMorePages becomes false.
            nextCursor = response.metadata?.nextCursor
            _hasMorePages.value = !response.metadata?.nextCursor.isNullOrBlank()

            // The filter runs before distinctBy, so among entries sharing a name the first latest
            // one is kept, and mapIndexed's index counts only the kept entries.
            response.servers
                .filter { entry ->
                    val meta = entry.meta?.get("io.modelcontextprotocol.registry/official")
                    // Entries without the official metadata are kept, and entries with it are kept
                    // only when flagged as latest.
                    meta == null || meta.isLatest
                }
                .distinctBy { entry -> entry.server.name }
                .mapIndexed { index, entry ->
                    val server = entry.server
                    // The metadata is looked up again to supply the status and the timestamps
                    // below.
                    val meta = entry.meta?.get("io.modelcontextprotocol.registry/official")

                    // 构建标识用的 body（含数据保留标记）
                    val body = buildString {
                        // The body opens with an HTML comment that carries the JSON fields. The
                        // description is JSON-encoded, double quotes in the other values are
                        // backslash-escaped, and the plain description follows after a blank line.
                        append("<!-- cylaria-mcp-json: ")
                        // JsonPrimitive prints a quoted, escaped JSON string, so a description
                        // like a"b is written as "a\"b".
                        append("{\"description\":${JsonPrimitive(server.description)},")
                        append("\"repositoryUrl\":\"${server.repository?.url?.replace("\"", "\\\"") ?: ""}\",")
                        // When buildInstallConfig returns null, installConfig is an empty string.
                        append("\"installConfig\":\"${(buildInstallConfig(server) ?: "").replace("\"", "\\\"")}\",")
                        append("\"category\":\"mcp\",")
                        append("\"tags\":\"${server.name.replace("\"", "\\\"")}\",")
                        append("\"version\":\"${server.version.replace("\"", "\\\"")}\"")
                        append("} -->")
                        append("\n\n${server.description}")
                    }

                    // Both id and number are the hash of name plus version with the index added;
                    // for example, hash 1000 at index 2 gives 1002. state is "open" only when the
                    // status is exactly "active", so missing metadata gives "closed".
                    GitHubIssue(
                        id = (server.name + server.version).hashCode().toLong() + index,
                        number = (server.name + server.version).hashCode() + index,
                        title = server.title.ifBlank { server.name },
                        body = body,
                        htmlUrl = "$registryBaseUrl/v0.1/servers/${URLEncoder.encode(server.name, "UTF-8")}",
                        state = if (meta?.status == "active") "open" else "closed",
                        labels = listOf(
                            GithubLabel(
                                name = server.version.ifBlank { "latest" },
                                color = "Version"
                            )
                        ),
                        user = GitHubUser(
                            id = extractOwner(server.name).hashCode().toLong(),
                            login = extractOwner(server.name),
                            avatarUrl = "https://github.com/${extractOwner(server.name)}.png"
                        ),
                        createdAt = meta?.publishedAt ?: "",
                        updatedAt = meta?.updatedAt ?: "",
                    )
                }
        } finally {
            // Runs on success and on every exception, including the HTTP status error.
            connection.disconnect()
        }
    }
