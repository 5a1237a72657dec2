package com.cylaria.core.tools.agent

import android.content.Context
import com.cylaria.core.application.CylariaApplication
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.GitHubUser
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel
import kotlinx.serialization.json.Json
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The skill market sources the agent's browse_skills reads: ClawHub (list and search, at the
 * skill market's ClawHub address), GitHub repository search and the curated `anthropics/skills`
 * list (at the account's GitHub API address). Each hit is shaped as a market issue.
 */
object ChatCore {

    private val json = Json { ignoreUnknownKeys = true }

    private val context: Context get() = CylariaApplication.instance

    private val clawHubBaseUrl: String
        get() = context.getSharedPreferences(SkillMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE)
            .getString(SkillMarketViewModel.KEY_CLAWHUB_BASE_URL, SkillMarketViewModel.DEFAULT_CLAWHUB_BASE_URL)!!.trimEnd('/')

    /** ClawHub's search for [query]. */
    fun searchIssues(query: String): List<GitHubIssue> {
        val body = get("$clawHubBaseUrl/api/v1/search?q=${encode(query)}")
        return json.decodeFromString(ClawHubSearchResponse.serializer(), body).results
            .mapIndexed { i, r -> clawHubIssue(i, r.slug, r.displayName, r.summary, "") }
    }

    /** ClawHub's first page of packages. */
    fun fetchIssues(): List<GitHubIssue> {
        val body = get("$clawHubBaseUrl/api/v1/packages?limit=30")
        return json.decodeFromString(ClawHubPackagesResponse.serializer(), body).items
            .mapIndexed { i, p -> clawHubIssue(i, p.name, p.displayName, p.summary, p.ownerHandle) }
    }

    /** GitHub repositories matching the search [query]. */
    suspend fun searchAgentRepos(query: String): List<GitHubRepo> {
        val api = AuthPreferences.getInstance(context).getApiBaseUrl().trimEnd('/')
        val body = get("$api/search/repositories?q=${encode(query)}&sort=stars&per_page=10")
        val items = org.json.JSONObject(body).optJSONArray("items") ?: JSONArray()
        return (0 until items.length()).map { json.decodeFromString(GitHubRepo.serializer(), items.getJSONObject(it).toString()) }
    }

    fun toIssue(repo: GitHubRepo, index: Int): GitHubIssue = GitHubIssue(
        id = repo.id + index,
        number = repo.full_name.hashCode() + index,
        title = repo.full_name,
        body = repo.description ?: "",
        htmlUrl = repo.html_url,
        state = "open",
        user = GitHubUser(id = 0L, login = repo.owner.login, avatarUrl = repo.owner.avatar_url),
        createdAt = repo.created_at,
        updatedAt = repo.updated_at
    )

    /** The skills of the curated `anthropics/skills` repository, as "anthropics/skills/<name>". */
    suspend fun fetchCuratedSkills(): List<String> {
        val api = AuthPreferences.getInstance(context).getApiBaseUrl().trimEnd('/')
        val entries = JSONArray(get("$api/repos/$CURATED_REPO/contents/skills"))
        return (0 until entries.length()).map { entries.getJSONObject(it) }
            .filter { it.optString("type") == "dir" }
            .map { "$CURATED_REPO/${it.optString("name")}" }
    }

    fun curatedToIssue(index: Int, entry: String): GitHubIssue = GitHubIssue(
        id = entry.hashCode().toLong() + index,
        number = entry.hashCode() + index,
        title = entry.substringAfterLast('/'),
        body = "Curated skill from $CURATED_REPO",
        htmlUrl = "https://github.com/$CURATED_REPO/tree/main/skills/${entry.substringAfterLast('/')}",
        state = "open",
        user = GitHubUser(id = 0L, login = CURATED_REPO.substringBefore('/'), avatarUrl = ""),
        createdAt = "",
        updatedAt = ""
    )

    private fun clawHubIssue(index: Int, slug: String, displayName: String, summary: String, owner: String) = GitHubIssue(
        id = slug.hashCode().toLong() + index,
        number = slug.hashCode() + index,
        title = displayName.ifBlank { slug },
        body = summary,
        htmlUrl = "https://clawhub.ai/skills/$slug",
        state = "open",
        user = GitHubUser(id = 0L, login = owner.ifBlank { "clawhub" }, avatarUrl = ""),
        createdAt = "",
        updatedAt = ""
    )

    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")

    private fun get(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 30_000
        connection.setRequestProperty("Accept", "application/json")
        try {
            if (connection.responseCode != 200) throw IllegalStateException("HTTP ${connection.responseCode} for $url")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    private const val CURATED_REPO = "anthropics/skills"
}
