package com.cylaria.ui.main

/** An OAuth token endpoint's answer; [expiresIn] is in seconds, 0 when the server gave none. */
data class TokenResponse(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Long,
    val refreshToken: String?,
)
