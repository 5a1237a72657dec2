package com.cylaria.data.api

import android.content.Context
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.GitHubUser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

class DataRepository(context: Context) {
    /**
     * Each timeout applies to its own phase, not the whole call, so one request can run longer
     * than 30 seconds in total.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(ApiInterceptor(0))
        .build()

    /**
     * Keys in the response JSON that the model classes do not declare are skipped instead of
     * failing the decode.
     */
    val retryScope = Json {
        ignoreUnknownKeys = true
    }

    val preferences = AuthPreferences.getInstance(context)

    /**
     * Each request below runs its lambda on Dispatchers.IO rather than on the caller's dispatcher.
     */
    /** Base of the GitHub REST API (a setting, so it can point at another server). */
    suspend fun apiBaseUrl(): String = preferences.getApiBaseUrl()

    /** Creates an issue in owner/repo with the given title, body and label names. */
    suspend fun postWithParams(owner: String, repo: String, title: String, body: String, labels: List<String>): Result<GitHubIssue> = withContext(Dispatchers.IO) { CreateIssueLambda(this@DataRepository, title, body, labels, owner, repo).invoke(this) }

    /** Adds a comment to issue [issueNumber] of owner/repo. */
    suspend fun fetchPage(owner: String, repo: String, issueNumber: Int, body: String): Result<GitHubComment> = withContext(Dispatchers.IO) { CreateCommentLambda(this@DataRepository, body, owner, repo, issueNumber).invoke(this) }

    /** Exchanges the code of the OAuth callback for an access token. */
    /** Likes an issue: adds the signed-in user's reaction of kind [content] ("+1", "heart", ...). */
    suspend fun fetchRecords(owner: String, repo: String, issueNumber: Int, content: String): Result<GitHubReaction> = withContext(Dispatchers.IO) { CreateReactionLambda(this@DataRepository, owner, repo, issueNumber, content).invoke() }

    suspend fun fetchByKey(key: String): Result<GitHubAccessTokenResponse> = withContext(Dispatchers.IO) { FetchByKeyLambda(key, this@DataRepository).invoke() }

    /** The signed-in user. */
    suspend fun reloadAll(): Result<GitHubUser> = withContext(Dispatchers.IO) { UserFetchLambda(this@DataRepository).invoke() }

    /** Issues of owner/repo in [state] ("open", "closed" or "all"), optionally with [labels] (comma separated). */
    suspend fun fetchDetailed(owner: String, repo: String, state: String, labels: String?, sort: String?, page: Int, perPage: Int): Result<List<GitHubIssue>> = withContext(Dispatchers.IO) { IssuesListLambda(owner, repo, state, labels, sort, page, perPage, this@DataRepository).invoke() }

    /** A user's public profile. */
    suspend fun fetchOne(username: String): Result<GitHubUser> = withContext(Dispatchers.IO) { GetUserLambda(username, this@DataRepository).invoke() }

    suspend fun fetchItems(issueNumber: Int, owner: String, repo: String, title: String, body: String): Result<GitHubIssue> = fetchBatch(owner, repo, issueNumber, UpdateIssueRequest(title = title, body = body))

    suspend fun fetchBatch(owner: String, repo: String, issueNumber: Int, request: UpdateIssueRequest): Result<GitHubIssue> = withContext(Dispatchers.IO) { updateIssue(request, owner, repo, issueNumber) }

    suspend fun fetchRaw(owner: String, repo: String, issueNumber: Int, state: String): Result<GitHubIssue> = fetchBatch(owner, repo, issueNumber, UpdateIssueRequest(state = state))

    companion object {
        // "all" filter, first page of 100 entries
        @JvmStatic
        suspend fun queryAll(repository: DataRepository, owner: String, repo: String, labels: String?): Result<List<GitHubIssue>> = repository.fetchDetailed(owner, repo, "all", labels, null, 1, 100)
    }

    /** The repository [owner]/[repo] (its star count), as the market cards show it. */
    suspend fun fetchPair(owner: String, repo: String): Result<GitHubRepository> = withContext(Dispatchers.IO) {
        runCatching {
            val request = okhttp3.Request.Builder().url(apiBaseUrl() + "/repos/$owner/$repo")
            preferences.getBearerToken()?.let { request.header("Authorization", it) }
            client.newCall(request.build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body.isNullOrEmpty()) throw Exception("HTTP ${response.code}")
                retryScope.decodeFromString(GitHubRepository.serializer(), body)
            }
        }
    }
}
