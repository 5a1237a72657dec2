/*
 * Serializable repository owner with a login and an avatar URL, both defaulting to an empty string
 * when absent.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GitHubRepoOwner(
    @SerialName("login") val login: String = "",
    @SerialName("avatar_url") val avatar_url: String = ""
) {
    companion object
}
