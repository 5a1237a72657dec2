/*
 * Fetches one 30-item page of ClawHub packages and stores the returned cursor and hasMore flag on
 * the view model. It then turns each package into a GitHubIssue whose body begins with a JSON
 * metadata comment. The top-level function below reads viewModel.nextCursor before calling load,
 * which overwrites it, so each call pages forward from the previous one.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.core.tools.agent.ClawHubPackagesResponse
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.preferences.GitHubUser
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import java.net.URL
import java.net.URLEncoder

class ClawHubPackagesLoader(private val viewModel: SkillMarketViewModel) {
    /**
     * A null cursor requests the first page, sending only limit=30. Otherwise the cursor is
     * URL-encoded and appended.
     */
    suspend fun load(cursor: String?): List<GitHubIssue> {
        val params = buildList {
            add("limit=30")
            if (cursor != null) add("cursor=${URLEncoder.encode(cursor, "UTF-8")}")
        }.joinToString("&")
        // For example, cursor "a b" gives "<base>/api/v1/packages?limit=30&cursor=a+b".
        val r = URL("${viewModel.clawHubBaseUrl}/api/v1/packages?$params")
        val response = Json { ignoreUnknownKeys = true }.decodeFromString(
            ClawHubPackagesResponse.serializer(),
            viewModel.fetchText(r)
        )
        viewModel.nextCursor = response.nextCursor
        // A null or blank cursor means this was the last page, so hasMore becomes false.
        viewModel.hasMore.value = !response.nextCursor.isNullOrBlank()

        // Each package's id and number are its name hash plus its position on the page. For
        // example, a name hash of 100 at index 2 gives 102.
        return response.items.mapIndexed { i, item ->
            val pageUrl = "https://clawhub.ai/skills/${item.name}"
            // JSON-escapes the summary so it can sit inside the JSON string of the header.
            val descComment = JsonPrimitive(item.summary).toString().removeSurrounding("\"")
            // The title falls back to the name when displayName is blank. The owner login and name
            // fall back to fixed ClawHub values. Fields with no ClawHub counterpart get zero,
            // empty or null values.
            GitHubIssue(
                id = item.name.hashCode().toLong() + i,
                number = item.name.hashCode() + i,
                title = item.displayName.ifBlank { item.name },
                // Metadata header read back by the skill importer, followed by the summary
                body = "<!-- cylaria-skill-json: {\"description\":\"$descComment\",\"repositoryUrl\":\"$pageUrl\"} -->\n\n${item.summary}",
                htmlUrl = pageUrl,
                state = "open",
                labels = emptyList(),
                user = GitHubUser(
                    id = 0L,
                    login = item.ownerHandle.ifBlank { "clawhub" },
                    name = item.ownerHandle.ifBlank { "ClawHub" },
                    avatarUrl = "https://clawhub.ai/favicon.ico"
                ),
                createdAt = "",
                updatedAt = "",
                reactions = null
            )
        }
    }
}

/** The next batch [loadMoreSkills] appends: ClawHub's search for [query], or the package page after the cursor when it is blank. */
suspend fun ClawHubPackagesLoader(query: String, viewModel: SkillMarketViewModel): List<GitHubIssue> =
    if (query.isBlank()) ClawHubPackagesLoader(viewModel).load(viewModel.nextCursor) else ClawHubSearchLoader(viewModel).load(query)
