/*
 * Holds an access token with its type and an optional scope, which defaults to null.
 */
package com.cylaria.data.api

import kotlinx.serialization.Serializable

/**
 * Decoding and encoding use GitHubAccessTokenResponseSerializer, not a generated serializer.
 */
@Serializable(with = GitHubAccessTokenResponseSerializer::class)
data class GitHubAccessTokenResponse(
    val access_token: String,
    val token_type: String,
    val scope: String? = null,
)
