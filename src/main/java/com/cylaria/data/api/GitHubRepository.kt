package com.cylaria.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A GitHub repository as the API returns it; a plugin card shows its star count. */
@Serializable
data class GitHubRepository(@SerialName("stargazers_count") val stargazersCount: Int = 0)

/** The GitHub state whose serializer GitHubReactionsCompanionI returns; no caller reads a field of it. */
@Serializable
class GitHubState
