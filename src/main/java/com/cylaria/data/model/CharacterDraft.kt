package com.cylaria.data.model

import kotlinx.serialization.Serializable

/**
 * A user-defined model parameter as stored in a model config's customParameters JSON: values,
 * type and category are kept as text (type and category are the names of [ParameterType] and
 * [ParameterCategory]).
 */
@Serializable
data class CharacterDraft(
    val id: String,
    val name: String,
    val apiName: String,
    val description: String = "",
    val defaultValue: String,
    val currentValue: String,
    val isEnabled: Boolean = true,
    val type: String,
    val minValue: String? = null,
    val maxValue: String? = null,
    val category: String = ParameterCategory.OTHER.name
)
