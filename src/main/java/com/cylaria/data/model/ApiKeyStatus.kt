package com.cylaria.data.model

import kotlinx.serialization.Serializable

/** Result of the last availability test of a pooled API key. */
@Serializable
enum class ApiKeyStatus {
    UNTESTED,
    AVAILABLE,
    UNAVAILABLE
}
