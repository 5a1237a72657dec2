/*
 * Fills the skill market list by merging three sources in a fixed order: ClawHub results, GitHub
 * repository searches, then a curated repository scan. Each source runs on the IO dispatcher, and
 * a failing source is logged and skipped, so the list holds whatever the others returned. A shared
 * set drops repeats. GitHub and curated repositories are turned into GitHubIssue entries shaped
 * like the ClawHub items.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.preferences.GitHubUser
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Raises loading and curatedLoading and clears error, empty and searching before fetching, so a
 * retry starts from a fresh state. The finally block lowers both loading flags.
 */
internal suspend fun SkillViewModel.loadSkills() {
        loading.value = true
        searching.value = false
        error.value = null
        empty.value = false
        curatedLoading.value = true

        try {
            // The query is read once, so every source uses the same text even if it changes during
            // the load.
            val q = query.value

            val allItems = mutableListOf<GitHubIssue>()
            // Keys differ by source: ClawHub items are keyed by their URL, while GitHub and
            // curated repositories are keyed by owner/name. add returns false for a key already
            // seen, which drops that later entry.
            val seenFullNames = mutableSetOf<String>()

            try {
                // A non-blank query searches ClawHub; a blank one lists ClawHub packages instead.
                val clawHubResults = if (q.isNotBlank()) {
                    withContext(Dispatchers.IO) { ClawHubSearchLoader(this@loadSkills).load(q) }
                } else {
                    withContext(Dispatchers.IO) { ClawHubPackagesLoader(this@loadSkills).load(null) }
                }
                for (item in clawHubResults) {
                    if (seenFullNames.add(item.htmlUrl)) allItems.add(item)
                }
            } catch (e: Exception) {
                AppLog.warnWithThrowable("SkillMarketViewModel", "ClawHub fetch failed, continuing with GitHub", e)
            }

            // A blank query falls back to four fixed searches. Otherwise two searches are built
            // from the query text.
            val searchQueries = mutableListOf<String>().apply {
                if (q.isNotBlank()) {
                    add("$q skill agent in:description")
                    add("$q SKILL.md")
                } else {
                    add("SKILL.md claude in:readme")
                    add("claude-skill in:name")
                    add("agent-skill in:description")
                    add("mcp-skill in:description")
                }
            }

            // The loop variable shadows the view model's query, so here it is the search string.
            // 15 is passed along with each search.
            for (query in searchQueries) {
                try {
                    val repos = withContext(Dispatchers.IO) { GithubRepoSearchLoader(this@loadSkills).load(query, 15) }
                    for (repo in repos) {
                        if (seenFullNames.add(repo.full_name)) {
                            // The current list size becomes the entry's index, which feeds into
                            // its id.
                            allItems.add(buildGithubItem(repo, allItems.size))
                        }
                    }
                } catch (e: Exception) {
                    AppLog.warnWithThrowable("SkillMarketViewModel", "GitHub search '$query' failed", e)
                }
            }

            try {
                // Curated names arrive as owner/name strings and are appended after all search
                // results.
                val curatedNames = withContext(Dispatchers.IO) { GithubSkillRepoScanner(this@loadSkills).scan() }
                for (name in curatedNames) {
                    if (seenFullNames.add(name)) {
                        allItems.add(buildCuratedItem(name, allItems.size))
                    }
                }
            } catch (e: Exception) {
                AppLog.warnWithThrowable("SkillMarketViewModel", "Curated skill list fetch failed", e)
            }

            // Results are published once, after all three sources have run.
            skills.value = allItems
        } catch (e: Exception) {
            // An exception that escapes the per-source handlers replaces the list with an empty
            // one. The shown message uses the exception's message, or an empty detail if it has
            // none.
            error.value = context.getString(R.string.skillmarket_load_failed, e.message ?: "")
            skills.value = emptyList()
            curatedLoading.value = false
            AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to load skill market data", e)
        } finally {
            // The loading flags are cleared on success and failure alike.
            loading.value = false
            curatedLoading.value = false
        }
    }

/** A market entry for a repository GitHub's search found, at [index] of the merged list. */
private fun buildGithubItem(repo: GitHubRepo, index: Int): GitHubIssue =
    skillItem(repo.full_name, repo.description.orEmpty(), repo.html_url, repo.owner.login, repo.owner.avatar_url, index)

/** A market entry for the repository "owner/name" [name] a curated list links to. */
private fun buildCuratedItem(name: String, index: Int): GitHubIssue =
    skillItem(name, "", "https://github.com/$name", name.substringBefore('/'), "", index)

/**
 * The entry in the form the ClawHub loaders give: the fields as a skill-json header, then the
 * description; installing it fetches [url].
 */
private fun skillItem(name: String, description: String, url: String, owner: String, avatarUrl: String, index: Int): GitHubIssue {
    // Interpolating the JSONObject writes its compact JSON text into the marker comment of the
    // body.
    val header = org.json.JSONObject().put("description", description).put("repositoryUrl", url)
    // id converts the hash to Long before adding, but number adds in Int and can wrap. For
    // example, a hash of Int.MAX_VALUE at index 1 gives id 2147483648 but number Int.MIN_VALUE. A
    // name without '/' keeps the whole name as the title, and as the owner in buildCuratedItem.
    return GitHubIssue(
        id = name.hashCode().toLong() + index,
        number = name.hashCode() + index,
        title = name.substringAfter('/'),
        body = "<!-- cylaria-skill-json: $header -->\n\n$description",
        htmlUrl = url,
        state = "open",
        user = GitHubUser(0L, owner, avatarUrl = avatarUrl),
        createdAt = "",
        updatedAt = "",
    )
}
