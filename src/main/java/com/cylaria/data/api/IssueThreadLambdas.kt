package com.cylaria.data.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.Request

/** Lists page [page] ([perPage] a page) of the comments of issue [issueNumber] in owner/repo. */
suspend fun DataRepository.fetchRange(owner: String, repo: String, issueNumber: Int, page: Int, perPage: Int): Result<List<GitHubComment>> =
    getList("/repos/$owner/$repo/issues/$issueNumber/comments?page=$page&per_page=$perPage", GitHubComment.serializer())

/** Lists the reactions given to issue [issueNumber] in owner/repo. */
suspend fun DataRepository.fetchSlice(owner: String, repo: String, issueNumber: Int): Result<List<GitHubReaction>> =
    getList("/repos/$owner/$repo/issues/$issueNumber/reactions", GitHubReaction.serializer())

private suspend fun <T> DataRepository.getList(path: String, item: kotlinx.serialization.KSerializer<T>): Result<List<T>> =
    withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(apiBaseUrl() + path).header("Accept", "application/vnd.github.v3+json")
            preferences.getBearerToken()?.let { request.header("Authorization", it) }
            client.newCall(request.build()).execute().use { response ->
                if (response.isSuccessful) Result.success(retryScope.decodeFromString(ListSerializer(item), response.body?.string() ?: "[]"))
                else Result.failure(Exception("HTTP ${response.code}: ${response.message}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
