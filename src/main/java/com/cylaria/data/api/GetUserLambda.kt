/*
 * Fetches one user profile from the users endpoint and wraps the outcome in a Result without
 * throwing. Success carries the decoded GitHubUser; failure carries an empty-body error, an HTTP
 * status error or a caught exception.
 */
package com.cylaria.data.api

import com.cylaria.data.preferences.GitHubUser
import kotlinx.serialization.decodeFromString
import okhttp3.Request

class GetUserLambda(
    private val username: String,
    private val repo: DataRepository
) {
    suspend operator fun invoke(): Result<GitHubUser> {
        return try {
            val requestBuilder = Request.Builder()
                .url(repo.apiBaseUrl() + "/users/$username")

            // The stored token is sent as the Authorization value exactly as stored; without a
            // token the request goes out unauthenticated.
            val token = repo.preferences.getBearerToken()
            if (token != null) {
                requestBuilder.header("Authorization", token)
            }

            val response = repo.client.newCall(requestBuilder.build())
                .execute()

            if (response.isSuccessful) {
                val body = response.body?.string()
                if (body != null) {
                    // Decoding goes through repo.retryScope; a parse error is caught below and
                    // becomes a failure.
                    val user = repo.retryScope.decodeFromString<GitHubUser>(body)
                    Result.success(user)
                } else {
                    Result.failure(Exception("Empty response body"))
                }
            } else {
                response.close()
                Result.failure(Exception("HTTP ${response.code}: ${response.message}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
