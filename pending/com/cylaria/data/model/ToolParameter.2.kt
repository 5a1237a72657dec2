package com.cylaria.data.model

import kotlinx.serialization.Serializable

/**
 * Tool parameter model
 */
@Serializable
data class ToolParameter(
    val name: String,
    val value: String
)
