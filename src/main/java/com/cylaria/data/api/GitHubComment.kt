/*
 * Holds one issue comment as read from the API, and GitHubCommentSerializer maps all six of its
 * fields as required.
 */
package com.cylaria.data.api

import com.cylaria.data.preferences.GitHubUser
import kotlinx.serialization.Serializable

@Serializable(with = GitHubCommentSerializer::class)
data class GitHubComment(val id: Long, val body: String, val user: GitHubUser, val created_at: String, val updated_at: String, val html_url: String) {
}
