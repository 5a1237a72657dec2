/*
 * Performs an OAuth 2.0 authorization-code token request by POSTing a form-encoded body to
 * tokenUrl over HttpURLConnection. run returns a Result instead of throwing. On a 200 JSON reply,
 * success holds a TokenResponse parsed from it. Otherwise, failure holds an exception describing a
 * non-200 status with the server's error body, or any exception thrown along the way. Once the
 * connection is opened, the finally block disconnects it.
 */
package com.cylaria.ui.main

import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class OAuthTokenExchange(
    private val tokenUrl: String,
    private val code: String,
    private val clientId: String,
    private val redirectUri: String,
    private val clientSecret: String?,
) {
    suspend fun run(): Result<TokenResponse> = try {
        val url = URL(tokenUrl)
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            doOutput = true
        }

        // Each value is URL-encoded, so code "a b" becomes code=a+b; client_secret is appended
        // only when it is non-null.
        val postData = listOf(
            "grant_type=authorization_code",
            "code=${URLEncoder.encode(code, "UTF-8")}",
            "client_id=${URLEncoder.encode(clientId, "UTF-8")}",
            "redirect_uri=${URLEncoder.encode(redirectUri, "UTF-8")}",
        ).let { list -> if (clientSecret != null) list + "client_secret=${URLEncoder.encode(clientSecret, "UTF-8")}" else list }
                .joinToString("&")

        try {
        // Kotlin's toByteArray defaults to UTF-8, matching the encoding used for the values above.
        connection.outputStream.use { it.write(postData.toByteArray()) }

        // Only exactly 200 counts as success; any other status, 201 included, goes to the error
        // branch.
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val response = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8)).use { it.readText() }
            val json = JSONObject(response)
            // getString throws when access_token is absent, and the outer catch turns that into a
            // failure; the other fields fall back to Bearer, 0 and null.
            Result.success(
                TokenResponse(
                    accessToken = json.getString("access_token"),
                    tokenType = json.optString("token_type", "Bearer"),
                    expiresIn = json.optLong("expires_in", 0),
                    refreshToken = json.optString("refresh_token", null),
                )
            )
        } else {
            // errorStream may be null, in which case the message reports Unknown error.
            val error = connection.errorStream?.let { BufferedReader(InputStreamReader(it, Charsets.UTF_8)).use { r -> r.readText() } } ?: "Unknown error"
            Result.failure(Exception("Token exchange failed (${connection.responseCode}): $error"))
        }
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
