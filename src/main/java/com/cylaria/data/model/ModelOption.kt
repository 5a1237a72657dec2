/*
 * Holds a model's id and name, serialized through ModelOptionSerializer.
 */
package com.cylaria.data.model

import kotlinx.serialization.Serializable

@Serializable(with = ModelOptionSerializer::class)
public data class ModelOption(
    val id: String,
    val name: String
)
