/*
 * Runs a ClawHub search for a query and maps up to 30 results into GitHubIssue objects, building
 * the same metadata header that the packages loader uses. Because search returns no cursor, the
 * loader clears the view model's paging state. Results are keyed by slug, and every result gets
 * the same fixed ClawHub user.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.core.tools.agent.ClawHubSearchResponse
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.preferences.GitHubUser
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import java.net.URL
import java.net.URLEncoder

class ClawHubSearchLoader(private val viewModel: SkillMarketViewModel) {
    suspend fun load(query: String): List<GitHubIssue> {
        // The query is form-encoded. For example, "pdf tools" becomes "pdf+tools".
        val encoded = URLEncoder.encode(query, "UTF-8")
        val url = URL("${viewModel.clawHubBaseUrl}/api/v1/search?q=$encoded&limit=30")
        val response = Json { ignoreUnknownKeys = true }.decodeFromString(
            ClawHubSearchResponse.serializer(),
            viewModel.fetchText(url)
        )
        // Search results are not paginated
        viewModel.nextCursor = null
        // Clearing both fields here means a later blank-query page load starts again from the
        // first page.
        viewModel.hasMore.value = false

        return response.results.mapIndexed { i, r ->
            val pageUrl = "https://clawhub.ai/skills/${r.slug}"
            // Quotes and backslashes in the summary are escaped, and the surrounding quotes are
            // stripped, so the text fits inside the header's JSON string.
            val descComment = JsonPrimitive(r.summary).toString().removeSurrounding("\"")
            // The id is the slug hash plus the result index, with the title falling back to the
            // slug.
            GitHubIssue(
                id = r.slug.hashCode().toLong() + i,
                number = r.slug.hashCode() + i,
                title = r.displayName.ifBlank { r.slug },
                body = "<!-- cylaria-skill-json: {\"description\":\"$descComment\",\"repositoryUrl\":\"$pageUrl\"} -->\n\n${r.summary}",
                htmlUrl = pageUrl,
                state = "open",
                labels = emptyList(),
                user = GitHubUser(0L, "clawhub", "ClawHub", avatarUrl = "https://clawhub.ai/favicon.ico"),
                createdAt = "",
                updatedAt = "",
                reactions = null
            )
        }
    }
}
