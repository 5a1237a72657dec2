/*
 * Queries the repository search API at the repository's base URL, sorted by stars in descending
 * order and capped at perPage results. It returns the decoded items, ignoring any JSON keys the
 * model lacks. A fetch or decode error propagates to the caller.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.json.Json
import java.net.URL
import java.net.URLEncoder

class GithubRepoSearchLoader(private val viewModel: SkillMarketViewModel) {
    suspend fun load(query: String, perPage: Int): List<GitHubRepo> {
        val encoded = URLEncoder.encode(query, "UTF-8")
        val url = URL("${viewModel.repository.apiBaseUrl()}/search/repositories?q=$encoded&sort=stars&order=desc&per_page=$perPage")
        val response = Json { ignoreUnknownKeys = true }
                .decodeFromString(GitHubSearchResponse.serializer(), viewModel.fetchText(url))
        return response.items
    }
}
