/*
 * Posts a new comment on one issue and returns either the created comment or the failure. invoke
 * builds a JSON body from $body and sends it with the stored bearer token, then decodes the reply
 * with the same retryScope format it used for encoding.
 */
package com.cylaria.data.api

import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class CreateCommentLambda(
  val `$this`: DataRepository,
  val `$body`: String,
  val `$owner`: String,
  val `$repo`: String,
  val `$issueNumber`: Int
) {
  suspend operator fun invoke(scope: CoroutineScope): Result<GitHubComment> {
    return try {
      // A missing token ends the call with a failure before any request is built.
      val token = `$this`.preferences.getBearerToken() ?: return Result.failure(Exception("No access token available"))
      val requestBody = CreateCommentRequest(`$body`)
      val json = `$this`.retryScope.encodeToString(CreateCommentRequest.serializer(), requestBody)
      val request = Request.Builder()
        .url(`$this`.apiBaseUrl() + "/repos/${`$owner`}/${`$repo`}/issues/${`$issueNumber`}/comments")
        .post(json.toRequestBody("application/json".toMediaType()))
        .header("Authorization", token)
        .header("Accept", "application/vnd.github.v3+json")
        .build()
      // execute() blocks the calling coroutine's thread until the reply arrives, and the scope
      // parameter goes unused.
      val response = `$this`.client.newCall(request).execute()
      if (response.isSuccessful) {
        Result.success(`$this`.retryScope.decodeFromString(GitHubComment.serializer(), response.body?.string() ?: return Result.failure(Exception("Empty response body"))))
      } else {
        // A non-2xx reply becomes a failure whose message holds the status code, reason phrase and
        // raw body text.
        Result.failure(Exception("HTTP ${response.code}: ${response.message}\n${response.body?.string()}"))
      }
    } catch (e: Exception) {
      // Network, encoding and decoding exceptions all come back as a failed Result instead of
      // propagating.
      Result.failure(e)
    }
  }
}
