package com.cylaria.data.api

import com.cylaria.data.preferences.GitHubUser
import kotlinx.serialization.Serializable

/** One reaction on an issue as the REST API returns it ("+1", "heart", ...). */
@Serializable
data class GitHubReaction(val id: Long, val content: String, val user: GitHubUser? = null)
