package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.Serializable

/**
 * GitHub repository owner information
 */
@Serializable
data class GitHubRepoOwner(
    val login: String = "",
    val avatar_url: String = ""
)
