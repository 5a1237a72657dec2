/*
 * Serializable GitHub repository record mapped to snake_case JSON keys. Every field has a default,
 * so absent keys decode as 0, empty text, null description or language, or an empty owner.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GitHubRepo(
    @SerialName("id") val id: Long = 0,
    @SerialName("full_name") val full_name: String = "",
    @SerialName("description") val description: String? = null,
    @SerialName("html_url") val html_url: String = "",
    @SerialName("language") val language: String? = null,
    @SerialName("stargazers_count") val stargazers_count: Int = 0,
    @SerialName("created_at") val created_at: String = "",
    @SerialName("updated_at") val updated_at: String = "",
    @SerialName("owner") val owner: GitHubRepoOwner = GitHubRepoOwner(),
)
