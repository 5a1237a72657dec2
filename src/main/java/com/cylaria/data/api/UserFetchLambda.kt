package com.cylaria.data.api

import com.cylaria.data.preferences.GitHubUser
import okhttp3.Request

/** GET user: the account the stored access token belongs to. */
class UserFetchLambda(private val repo: DataRepository) {
    suspend operator fun invoke(): Result<GitHubUser> {
        return try {
            val token = repo.preferences.getBearerToken() ?: return Result.failure(Exception("No access token available"))
            val request = Request.Builder()
                .url(repo.apiBaseUrl() + "/user")
                .header("Authorization", token)
                .header("Accept", "application/vnd.github.v3+json")
                .build()
            val response = repo.client.newCall(request).execute()
            val body = response.body?.string()
            when {
                !response.isSuccessful -> Result.failure(Exception("HTTP ${response.code}: ${response.message}"))
                body == null -> Result.failure(Exception("Empty response body"))
                else -> Result.success(repo.retryScope.decodeFromString(GitHubUser.serializer(), body))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
