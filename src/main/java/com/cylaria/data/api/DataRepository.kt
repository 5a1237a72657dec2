package com.cylaria.data.api

import android.content.Context
import com.cylaria.data.preferences.AuthPreferences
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
    suspend fun postWithParams(repo: String, owner: String, repository: String, issue: String, line: List<String>): Result<GitHubIssueResponseReactions> = withContext(Dispatchers.IO, CreateIssueLambda(this, repository, issue, line, repo, owner))

    suspend fun fetchPage(repo: String, owner: String, repository: Int, issue: String): Result<PagedResponse<GitHubCommentResponse>> = withContext(Dispatchers.IO, CreateCommentLambda(this, issue, repo, owner, repository))

    suspend fun fetchRecords(repo: String, owner: String, repository: Int, issue: String): Result<BatchResponse<GitHubUserResponse>> = withContext(Dispatchers.IO, FetchRecordsLambda(this, issue, repo, owner, repository))

    suspend fun fetchByKey(key: String): Result<BatchResponse<GitHubCommitResponse>> = withContext(Dispatchers.IO, FetchByKeyLambda(key, this))

    suspend fun reloadAll(): Result<BatchResponse<GitHubLabelResponse>> = withContext(Dispatchers.IO, UserFetchLambda(this))

    suspend fun fetchRange(repo: String, owner: String, repository: Int, issue: Int, line: Int): Result<BatchResponse<GitHubMilestone>> = withContext(Dispatchers.IO, FetchRangeLambda(repo, owner, repository, issue, line, this))

    suspend fun fetchSlice(repo: String, owner: String, repository: Int): Result<BatchResponse<GitHubPrResponse>> = withContext(Dispatchers.IO, ReactionsFetchLambda(repo, owner, repository, this))

    suspend fun fetchPair(repo: String, owner: String): Result<CommitCountResponse> = withContext(Dispatchers.IO, RepositoryFetchLambda(repo, owner, this))

    suspend fun fetchDetailed(repo: String, owner: String, repository: String, issue: String, line: String, machineId: Int, estimatedTimeMinutes: Int): Result<PagedResponse<GitHubIssueResponse>> = withContext(Dispatchers.IO, IssuesListLambda(repo, owner, repository, machineId, estimatedTimeMinutes, this, issue, line))

    suspend fun fetchOne(repo: String): Result<GitHubUserResponse> = withContext(Dispatchers.IO, GetUserLambda(repo, this))

    /**
     * The arguments are passed in a new order: owner becomes fetchBatch's repo, repository becomes
     * its owner, and the Int repo becomes its repository. Keep this mapping if either signature
     * changes.
     */
    suspend fun fetchItems(repo: Int, owner: String, repository: String, issue: String, line: String): Result<GitHubIssueResponse> = fetchBatch(owner, repository, repo, UpdateIssueRequest(title = issue, body = line))

    suspend fun fetchBatch(repo: String, owner: String, repository: Int, request: UpdateIssueRequest): Result<GitHubIssueResponse> = withContext(Dispatchers.IO, UpdateIssueLambda(this, request, repo, owner, repository))

    /**
     * The request sets only state by name, so no title or body is passed here.
     */
    suspend fun fetchRaw(repo: String, owner: String, repository: Int, issue: String): Result<GitHubIssueResponse> = fetchBatch(repo, owner, repository, UpdateIssueRequest(state = issue))

    companion object {
        // Fixed account, "all" filter, first page of 100 entries
        @JvmStatic
        suspend fun queryAll(repository: DataRepository, owner: String, issue: String, line: String): Result<PagedResponse<GitHubIssueResponse>> = repository.fetchDetailed("example-owner", owner, "all", issue, line, 1, 100)
    }
}
