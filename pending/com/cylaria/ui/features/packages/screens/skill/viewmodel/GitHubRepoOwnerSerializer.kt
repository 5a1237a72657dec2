/*
 * Serializable owner record with login and avatar URL, both empty by default, under a fixed
 * nested-class serial name.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel.GitHubRepoOwner")
data class GitHubRepoOwner(
    @SerialName("login") val login: String = "",
    @SerialName("avatar_url") val avatarUrl: String = "",
)
