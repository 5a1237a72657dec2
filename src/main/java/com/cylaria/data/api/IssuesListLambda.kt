package com.cylaria.data.api

import kotlinx.serialization.builtins.ListSerializer
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** GET repos/{owner}/{repo}/issues with state, labels, sort and paging. */
class IssuesListLambda(
    private val owner: String,
    private val repoName: String,
    private val state: String,
    private val labels: String?,
    private val sort: String?,
    private val page: Int,
    private val perPage: Int,
    private val repo: DataRepository
) {
    suspend operator fun invoke(): Result<List<GitHubIssue>> {
        return try {
            val url = (repo.apiBaseUrl() + "/repos/$owner/$repoName/issues").toHttpUrl().newBuilder()
                .addQueryParameter("state", state)
                .apply { labels?.let { addQueryParameter("labels", it) } }
                .apply { sort?.let { addQueryParameter("sort", it) } }
                .addQueryParameter("page", page.toString())
                .addQueryParameter("per_page", perPage.toString())
                .build()
            val builder = Request.Builder().url(url).header("Accept", "application/vnd.github.v3+json")
            repo.preferences.getBearerToken()?.let { builder.header("Authorization", it) }
            val response = repo.client.newCall(builder.build()).execute()
            val body = response.body?.string()
            when {
                !response.isSuccessful -> Result.failure(Exception("HTTP ${response.code}: ${response.message}"))
                body == null -> Result.failure(Exception("Empty response body"))
                else -> Result.success(repo.retryScope.decodeFromString(ListSerializer(GitHubIssue.serializer()), body))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
