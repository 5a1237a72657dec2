/*
 * Gson model of an auth error body; absent keys leave the matching field null.
 */
package com.cylaria.data.auth

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_description") val errorDescription: String? = null,
    @SerializedName("msg") val msg: String? = null,
)
