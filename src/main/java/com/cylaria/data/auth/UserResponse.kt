/*
 * Gson model of the user object nested in SessionResponse; created_at stays an unparsed string.
 */
package com.cylaria.data.auth

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
