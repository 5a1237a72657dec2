package com.cylaria.data.api

import okhttp3.FormBody
import okhttp3.Request

/**
 * GitHub's OAuth code-to-token exchange: POST login/oauth/access_token with the client id, the
 * code of the callback and the redirect URI, answered as JSON.
 */
class FetchByKeyLambda(
    private val code: String,
    private val repo: DataRepository
) {
    suspend operator fun invoke(): Result<GitHubAccessTokenResponse> {
        return try {
            val body = FormBody.Builder()
                .add("client_id", "null")
                .add("code", code)
                .add("redirect_uri", "exampleapp://github-oauth-callback")
                .build()
            val request = Request.Builder()
                .url(repo.preferences.getWebBaseUrl() + "/login/oauth/access_token")
                .post(body)
                .header("Accept", "application/json")
                .build()
            val response = repo.client.newCall(request).execute()
            val text = response.body?.string()
            when {
                !response.isSuccessful -> Result.failure(Exception("HTTP ${response.code}: ${response.message}"))
                text == null -> Result.failure(Exception("Empty response body"))
                else -> {
                    val token = repo.retryScope.decodeFromString(GitHubAccessTokenResponse.serializer(), text)
                    if (token.access_token.isEmpty()) Result.failure(Exception("No access token in the response")) else Result.success(token)
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
