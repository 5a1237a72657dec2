/*
 * Holds a user profile where only id, login and avatarUrl lack defaults; the secondary constructor
 * fills id with 0 and leaves every optional field null.
 */
package com.cylaria.data.preferences

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through GitHubUserSerializer, so changes to these fields must also be
 * made there.
 */
@Serializable(with = GitHubUserSerializer::class)
data class GitHubUser(
    val id: Long,
    val login: String,
    val name: String? = null,
    val email: String? = null,
    val avatarUrl: String,
    val bio: String? = null,
    val publicRepos: Int? = null,
    val followers: Int? = null,
    val following: Int? = null
) {
    // Secondary constructor for minimal user info
    constructor(
        login: String,
        name: String?,
        avatarUrl: String
    ) : this(
        id = 0,
        login = login,
        name = name,
        email = null,
        avatarUrl = avatarUrl,
        bio = null,
        publicRepos = null,
        followers = null,
        following = null
    )
}
