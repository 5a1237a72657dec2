package com.cylaria.data.model

import kotlinx.serialization.Serializable

/** One key of a model config's API-key pool. */
@Serializable
data class ApiKeyEntry(
    val id: String,
    val key: String,
    val name: String = "",
    val status: ApiKeyStatus = ApiKeyStatus.UNTESTED
)
