/*
 * Gson model of a session payload holding both tokens, expires_in and the signed-in user as a
 * nested UserResponse; every field is nullable.
 */
package com.cylaria.data.auth

import com.google.gson.annotations.SerializedName

data class SessionResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("user") val user: UserResponse? = null,
)
