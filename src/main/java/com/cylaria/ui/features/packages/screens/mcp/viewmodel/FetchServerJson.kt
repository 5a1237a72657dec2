/*
 * Performs one blocking GET against the registry for a server's latest version and decodes the
 * JSON body. Any exception or non-200 status is logged and turned into null. Once the request is
 * under way, the connection is disconnected in a finally block.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.util.AppLog
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Loads the latest server.json of a server from the MCP registry, or null on any failure.
 */
class FetchServerJson(
    private val serverName: String,
    private val registryBaseUrl: String = MCPMarketViewModel.DEFAULT_REGISTRY_BASE_URL,
) {
    suspend fun run(): McpRegistryServerResponse? =
        try {
            // URLEncoder form-encodes the whole name, so a slash becomes %2F and the name stays
            // one path segment; for example, org.example/weather becomes org.example%2Fweather.
            val encodedName = URLEncoder.encode(serverName, "UTF-8")
            val url = URL("$registryBaseUrl/v0.1/servers/$encodedName/versions/latest")
            val urlConnection = url.openConnection() as HttpURLConnection

            urlConnection.requestMethod = "GET"
            urlConnection.setRequestProperty("Accept", "application/json")
            urlConnection.setRequestProperty("User-Agent", "SampleApp/1.0")
            // Both limits are in milliseconds: 15 seconds for connecting and 15 for reading.
            urlConnection.connectTimeout = 15000
            urlConnection.readTimeout = 15000

            try {
                // Only HTTP 200 is decoded; any other status is logged and yields null.
                if (urlConnection.responseCode == java.net.HttpURLConnection.HTTP_OK) {
                    val responseJson = urlConnection.inputStream.bufferedReader().readText()
                    // Unknown keys are ignored, so registry fields absent from
                    // McpRegistryServerResponse don't fail decoding; configureBuilder applies the
                    // same setting.
                    val json = Json { ignoreUnknownKeys = true }
                    json.decodeFromString(McpRegistryServerResponse.serializer(), responseJson)
                } else {
                    AppLog.warn(
                        "MCPMarketViewModel",
                        "Failed to fetch server.json: HTTP ${urlConnection.responseCode}",
                    )
                    null
                }
            } finally {
                urlConnection.disconnect()
            }
        } catch (e: Exception) {
            AppLog.error("MCPMarketViewModel", "Error fetching server.json", e)
            null
        }

    companion object {
        /** The Json setup [run] decodes server.json with. */
        fun configureBuilder(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }
}
