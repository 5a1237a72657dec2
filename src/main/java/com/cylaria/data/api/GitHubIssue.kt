package com.cylaria.data.api

import com.cylaria.data.preferences.GitHubUser
import kotlinx.serialization.Serializable

/** An issue as the GitHub REST API returns it (labels as label objects). */
@Serializable(with = GitHubIssueSerializer::class)
data class GitHubIssue(
    val id: Long,
    val number: Int,
    val title: String,
    val body: String?,
    val htmlUrl: String,
    val state: String,
    val labels: List<GithubLabel> = emptyList(),
    val user: GitHubUser,
    val createdAt: String,
    val updatedAt: String,
    val reactions: GitHubReactions? = null
)
