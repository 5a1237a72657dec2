/*
 * Case-insensitive search over GitHub issues: an issue is kept when its title, body, author login
 * or any label name contains the query.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import com.cylaria.data.api.GitHubIssue

private suspend fun filterItems(
    items: List<GitHubIssue>,
    query: String
): List<GitHubIssue> {
    // A blank or whitespace-only query returns every item unfiltered.
    return if (query.isBlank()) {
        items
    } else {
        val lowerQuery = query.lowercase()
        items.filter { item ->
            item.title.lowercase().contains(lowerQuery) ||
                    item.body?.lowercase()?.contains(lowerQuery) == true ||
                    item.user.login.lowercase().contains(lowerQuery) ||
                    item.labels.any { it.name.lowercase().contains(lowerQuery) }
        }
    }
}
