/*
 * Gathers skill entries from three sources in turn (an issue search or full listing, several
 * GitHub repository searches, and a curated list) and merges them into one list. A single set of
 * seen keys is shared by all three sources, so on a clash the entry from the earlier source is
 * kept. A failure in one source is logged and that source is skipped, so the call returns whatever
 * was collected.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.api.GitHubIssue
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

class FetchSkillsCoroutine(
    private val query: String?
) {
    suspend operator fun invoke(scope: CoroutineScope): List<GitHubIssue> {
        val results = mutableListOf<GitHubIssue>()
        // Holds htmlUrl values from the first source, repository full_name values from the second
        // and raw curated entries from the third, all compared in this one set.
        val seenUrls = mutableSetOf<String>()

        try {
            try {
                // 1. ClawHub Search
                val clawHubSkills = if (!query.isNullOrBlank()) {
                    ChatCore.searchIssues(query)
                } else {
                    ChatCore.fetchIssues()
                }
                clawHubSkills.forEach { skill ->
                    if (skill.htmlUrl !in seenUrls) {
                        seenUrls.add(skill.htmlUrl)
                        results.add(skill)
                    }
                }
            } catch (e: Exception) {
                AppLog.warnWithThrowable("AgentMarketFetchers", "ClawHub fetch failed", e)
            }

            // 2. GitHub search
            val ghQueries = mutableListOf<String>()
            // Each query is searched separately, and results from all of them are merged in this
            // order.
            if (!query.isNullOrBlank()) {
                ghQueries.add("$query skill agent in:description")
                ghQueries.add("$query SKILL.md")
            } else {
                ghQueries.add("SKILL.md claude in:readme")
                ghQueries.add("claude-skill in:name")
                ghQueries.add("agent-skill in:description")
                ghQueries.add("mcp-skill in:description")
            }

            for (q in ghQueries) {
                // Each query has its own try, so one failing search does not skip the queries
                // after it.
                try {
                    val repos = ChatCore.searchAgentRepos(q)
                    for (r in repos) {
                        if (r.full_name !in seenUrls) {
                            seenUrls.add(r.full_name)
                            // results.size is read before the add, so if three entries are already
                            // collected, the new one gets 3.
                            results.add(ChatCore.toIssue(r, results.size))
                        }
                    }
                } catch (e: Exception) {
                    AppLog.warnWithThrowable("AgentMarketFetchers", "GitHub search failed: $q", e)
                }
            }

            try {
                // 3. Curated skill list
                try {
                    val popular = ChatCore.fetchCuratedSkills()
                    for (entry in popular) {
                        if (entry !in seenUrls) {
                            seenUrls.add(entry)
                            results.add(ChatCore.curatedToIssue(results.size, entry))
                        }
                    }
                } catch (e: Exception) {
                    AppLog.warnWithThrowable("AgentMarketFetchers", "Curated skill list fetch failed", e)
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("AgentMarketFetchers", "fetchSkillIssues failed", e)
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("AgentMarketFetchers", "fetchSkillIssues failed", e)
        }

        // May hold entries from only some sources, or be empty, if fetches failed.
        return results
    }
}
