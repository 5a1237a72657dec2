/*
 * Asks the configured repository API for a repository's metadata and returns its default_branch
 * field. It opens one HttpURLConnection and reads and parses the body with Gson only on a 200
 * response. A non-200 status, a missing or blank field, or any thrown exception is logged and
 * turned into null, and the finally block disconnects the connection on every path.
 */
package com.cylaria.data.mcp

import com.google.gson.JsonParser
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.util.AppLog
import java.net.HttpURLConnection
import java.net.URL
import com.cylaria.api.chat.brain.BrainHelpers

/**
 * Retrieves the default branch of a GitHub repository, or null if it cannot be determined.
 */
internal suspend fun McpRepository.fetchDefaultBranch(owner: String, repoName: String): String? {
    // The API address is a setting (AuthPreferences), api.github.com unless pointed elsewhere.
    val apiUrl = AuthPreferences.getInstance(context).getApiBaseUrl() + "/repos/$owner/$repoName"
    BrainHelpers.log("from GitHub API getrepositoryinformation: ", apiUrl, "MCPRepository")
    // Held outside the try so that finally can disconnect even when a later step throws.
    var openedConnection: HttpURLConnection? = null
    return try {
        val url = URL(apiUrl)
        val connection = (url.openConnection() as HttpURLConnection).also { openedConnection = it }
        connection.requestMethod = "GET"
        connection.setRequestProperty("Accept", "application/vnd.github.v3+json")
        connection.connectTimeout = 10_000
        connection.readTimeout = 15_000

        // Reading responseCode sends the request, and any status other than 200, such as 404 for
        // an unknown repository, gives null.
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val response = connection.inputStream.bufferedReader().use { reader -> reader.readText() }
            val json = JsonParser.parseString(response).asJsonObject
            val defaultBranch = json.get("default_branch")?.asString

            // A JSON null in default_branch makes asString throw, so that case ends in the catch
            // block instead of here.
            if (defaultBranch.isNullOrBlank()) {
                AppLog.error("MCPRepository", "in $owner/$repoName  API responsemediumnotto 'default_branch'")
                null
            } else {
                AppLog.debug("MCPRepository", "to $owner/$repoName defaultbranch: $defaultBranch")
                defaultBranch
            }
        } else {
            AppLog.error("MCPRepository", "GitHub API request failed，response: ${connection.responseCode}，URL: $apiUrl")
            null
        }
    } catch (e: Exception) {
        AppLog.errorWithThrowable("MCPRepository", "get $owner/$repoName defaultbranchwhenoutwrong", e)
        null
    } finally {
        openedConnection?.disconnect()
    }
}
