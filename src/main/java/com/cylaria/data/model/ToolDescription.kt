package com.cylaria.data.model

import kotlinx.serialization.Serializable

/** A tool as offered to the model: its name and what it does. */
@Serializable
data class ToolDescription(
    val name: String,
    val description: String
)
