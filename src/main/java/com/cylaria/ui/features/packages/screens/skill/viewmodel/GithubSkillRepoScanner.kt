/*
 * Builds a list of candidate skill repositories by fetching the README.md of each of six fixed
 * curated repositories from the raw-content base URL. It extracts the github.com links as
 * "owner/repo" strings. A set removes duplicates across READMEs, and a README that fails to load
 * is skipped.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import java.net.URL

class GithubSkillRepoScanner(private val viewModel: SkillMarketViewModel) {
    suspend fun scan(): List<String> {
        val result = mutableSetOf<String>()
        val awesomeRepos = listOf(
            "skills-curator/awesome-claude-skills" to "main",
            "skill-lists/awesome-claude-skills" to "main",
            "code-collector/everything-claude-code" to "main",
            "skill-author/superpowers" to "main",
            "anthropics/skills" to "main",
            "openclaw/skills" to "main"
        )
        for ((repo, branch) in awesomeRepos) {
            // Any exception is swallowed per repository, so one unreachable README does not stop
            // the scan, and the result can be empty.
            try {
                val r = URL("${viewModel.githubRawBaseUrl}/$repo/$branch/README.md")
                val text = viewModel.fetchText(r)
                val regex = Regex("""https://github\.com/([\w\-]+/[\w\-.]+)""")
                regex.findAll(text).forEach { m ->
                    val path = m.groupValues[1].trimEnd('.').removeSuffix(".git")
                    // Keep only "owner/repo" links, skipping images and other awesome lists
                    if (path.count { it == '/' } == 1 && !path.endsWith(".png") && !path.endsWith(".svg") && !path.endsWith(".jpg") && !path.contains("/awesome-")) {
                        result.add(path)
                    }
                }
            } catch (_: Exception) {}
        }
        // The set keeps insertion order, so repositories are returned in the order they were first
        // found.
        return result.toList()
    }
}
