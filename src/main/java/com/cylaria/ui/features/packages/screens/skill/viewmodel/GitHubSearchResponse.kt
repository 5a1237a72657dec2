package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.data.api.GitHubIssue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response of a GitHub search request
 */
@Serializable
data class GitHubSearchResponse(
    val items: List<GitHubRepo> = emptyList(),
    @SerialName("total_count") val totalCount: Int = 0
)
