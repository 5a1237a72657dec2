package com.cylaria.data.api

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Adds the signed-in user's reaction ([content], e.g. "+1" or "heart") to an issue: the markets' like. */
class CreateReactionLambda(
  val repository: DataRepository,
  val owner: String,
  val repo: String,
  val issueNumber: Int,
  val content: String
) {
  suspend operator fun invoke(): Result<GitHubReaction> {
    return try {
      val token = repository.preferences.getBearerToken() ?: return Result.failure(Exception("No access token available"))
      val json = repository.retryScope.encodeToString(CreateReactionRequest.serializer(), CreateReactionRequest(content))
      val request = Request.Builder()
        .url(repository.apiBaseUrl() + "/repos/$owner/$repo/issues/$issueNumber/reactions")
        .post(json.toRequestBody("application/json".toMediaType()))
        .header("Authorization", token)
        .header("Accept", "application/vnd.github.v3+json")
        .build()
      val response = repository.client.newCall(request).execute()
      if (response.isSuccessful) {
        Result.success(repository.retryScope.decodeFromString(GitHubReaction.serializer(), response.body?.string() ?: return Result.failure(Exception("Empty response body"))))
      } else {
        Result.failure(Exception("HTTP ${response.code}: ${response.message}\n${response.body?.string()}"))
      }
    } catch (e: Exception) {
      Result.failure(e)
    }
  }
}
