/*
 * Holds a plugin's OAuth client settings and tokens, named for both Gson and kotlinx. Every field
 * has a default, so kotlinx decoding accepts input that omits any of them.
 */
package com.cylaria.data.mcp

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class OAuthConfig(
    @SerializedName("clientId") val clientId: String = "",
    @SerializedName("clientSecret") val clientSecret: String? = null,
    @SerializedName("authorizationUrl") val authorizationUrl: String = "",
    @SerializedName("tokenUrl") val tokenUrl: String = "",
    @SerializedName("scopes") val scopes: List<String> = emptyList(),
    @SerializedName("redirectUri") val redirectUri: String = "cylaria://mcp-oauth-callback",
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("tokenExpiresAt") val tokenExpiresAt: Long = 0L,
)
