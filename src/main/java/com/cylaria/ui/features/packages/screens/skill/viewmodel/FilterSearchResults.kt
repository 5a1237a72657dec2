package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.data.api.GitHubIssue

/**
 * Filter search results by title, description, user, or tag
 */
class FilterSearchResults {
    operator fun invoke(issues: List<GitHubIssue>, query: String): List<GitHubIssue> {
        // A blank or whitespace-only query returns the list unchanged.
        if (query.isBlank()) return issues

        // Both sides are lowercased, so matching ignores case. lowercase() uses the invariant
        // locale.
        val lowerQuery = query.lowercase()
        return issues.filter { issue ->
            // Search in title
            if (issue.title.lowercase().contains(lowerQuery)) return@filter true

            // Search in body (description)
            issue.body?.let {
                // A null body is skipped.
                if (it.lowercase().contains(lowerQuery)) return@filter true
            }

            // Search in the author's info
            if (issue.user.login.lowercase().contains(lowerQuery)) return@filter true

            // Search in tags
            issue.labels.any { label ->
                label.name.lowercase().contains(lowerQuery)
            }
        }
    }
}
