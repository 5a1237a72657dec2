package com.cylaria.data.model

import com.cylaria.R

/** A stock model parameter: its API name, labels, default, range and group. */
data class ParameterDefinition(
    val id: String,
    val nameRes: Int,
    val apiName: String,
    val descriptionRes: Int,
    val defaultValue: Any,
    val valueType: ParameterType,
    val minValue: Any?,
    val maxValue: Any?,
    val category: ParameterCategory
)

/** The stock model parameters every config offers; their defaults are ModelConfig's. */
object DefaultParameters {
    val LISTPARAMETERS = listOf(
        ParameterDefinition("max_tokens", R.string.max_tokens_name, "max_tokens", R.string.max_tokens_description, 4096, ParameterType.INT, 1, 200000, ParameterCategory.GENERATION),
        ParameterDefinition("temperature", R.string.temperature_name, "temperature", R.string.temperature_description, 1.0f, ParameterType.FLOAT, 0.0f, 2.0f, ParameterCategory.CREATIVITY),
        ParameterDefinition("top_p", R.string.top_p_name, "top_p", R.string.top_p_description, 1.0f, ParameterType.FLOAT, 0.0f, 1.0f, ParameterCategory.CREATIVITY),
        ParameterDefinition("top_k", R.string.top_k_name, "top_k", R.string.top_k_description, 0, ParameterType.INT, 0, 100, ParameterCategory.CREATIVITY),
        ParameterDefinition("presence_penalty", R.string.presence_penalty_name, "presence_penalty", R.string.presence_penalty_description, 0.0f, ParameterType.FLOAT, -2.0f, 2.0f, ParameterCategory.REPETITION),
        ParameterDefinition("frequency_penalty", R.string.frequency_penalty_name, "frequency_penalty", R.string.frequency_penalty_description, 0.0f, ParameterType.FLOAT, -2.0f, 2.0f, ParameterCategory.REPETITION),
        ParameterDefinition("repetition_penalty", R.string.repetition_penalty_name, "repetition_penalty", R.string.repetition_penalty_description, 1.0f, ParameterType.FLOAT, 0.0f, 2.0f, ParameterCategory.REPETITION)
    )
}
