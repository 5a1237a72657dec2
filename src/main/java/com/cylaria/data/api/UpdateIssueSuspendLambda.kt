/*
 * Sends the update as a JSON PATCH to the issue endpoint and wraps the outcome in a Result.
 * Success holds the decoded GitHubIssue, and a missing token, an empty body, a non-2xx status or
 * any thrown exception each become a failure.
 */
package com.cylaria.data.api

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun DataRepository.updateIssue(
  updateRequest: UpdateIssueRequest,
  owner: String,
  repo: String,
  issueNumber: Int
): Result<GitHubIssue> {
  return try {
    // Without a token, the function returns before any request is built.
    val token = preferences.getBearerToken()
      ?: return Result.failure(
        Exception("No access token available")
      )
    val jsonString = retryScope.encodeToString(
      UpdateIssueRequest.serializer(), updateRequest
    )
    val requestBuilder = Request.Builder()
    // For example, owner "a", repo "b" and issue 7 append "/repos/a/b/issues/7" to apiBaseUrl().
    requestBuilder.url(apiBaseUrl() + "/repos/" + owner + "/" + repo + "/issues/" + issueNumber)
    requestBuilder.method("PATCH", jsonString.toRequestBody("application/json".toMediaType()))
    requestBuilder.header("Authorization", token)
    requestBuilder.header("Accept", "application/vnd.github.v3+json")
    val request = requestBuilder.build()
    val response = client.newCall(
      request
    ).execute()
    return if (response.isSuccessful) {
      val responseBody = response.body?.string()
      if (responseBody != null) {
        Result.success(
          retryScope.decodeFromString(
            GitHubIssue.serializer(),
            responseBody
          )
        )
      } else {
        Result.failure(
          Exception("Empty response body")
        )
      }
    } else {
      // The error body is kept in the failure message next to the status code and message.
      val errorBody = response.body?.string()
      Result.failure(
        Exception("HTTP ${response.code}: ${response.message}\n$errorBody")
      )
    }
  } catch (e: Exception) {
    // Exceptions thrown by the network call or by decoding are returned as a failure rather than
    // rethrown.
    Result.failure(
      e
    )
  }
}
