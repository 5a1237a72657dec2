/*
 * Creates an issue with a title, body and labels in the given repository, and returns the decoded
 * issue or a failure. The request is encoded and the reply decoded with DataRepository's
 * retryScope format, and the stored bearer token is sent as the Authorization header.
 */
package com.cylaria.data.api

import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class CreateIssueLambda(
  val `$this`: DataRepository,
  val `$title`: String,
  val `$body`: String,
  val `$labels`: List<String>,
  val `$owner`: String,
  val `$repo`: String
) {
  suspend operator fun invoke(scope: CoroutineScope): Result<GitHubIssue> {
    return try {
      // Without a token the call fails before any network request is made.
      val token = `$this`.preferences.getBearerToken() ?: return Result.failure(Exception("No access token available"))
      val requestBody = CreateIssueRequest(`$title`, `$body`, `$labels`)
      val json = `$this`.retryScope.encodeToString(CreateIssueRequest.serializer(), requestBody)
      val request = Request.Builder()
        .url(`$this`.apiBaseUrl() + "/repos/${`$owner`}/${`$repo`}/issues")
        .post(json.toRequestBody("application/json".toMediaType()))
        .header("Authorization", token)
        .header("Accept", "application/vnd.github.v3+json")
        .build()
      val response = `$this`.client.newCall(request).execute()
      if (response.isSuccessful) {
        // A successful reply that has no body still yields a failure rather than an empty issue.
        Result.success(`$this`.retryScope.decodeFromString(GitHubIssue.serializer(), response.body?.string() ?: return Result.failure(Exception("Empty response body"))))
      } else {
        Result.failure(Exception("HTTP ${response.code}: ${response.message}\n${response.body?.string()}"))
      }
    } catch (e: Exception) {
      // Exceptions from encoding, the network call or decoding are all returned as failures
      // instead of being thrown.
      Result.failure(e)
    }
  }
}
