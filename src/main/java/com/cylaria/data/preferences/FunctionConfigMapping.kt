/*
 * Pairs a config id with a model index, defaulting to "default" and 0.
 */
package com.cylaria.data.preferences

import kotlinx.serialization.Serializable

@Serializable(with = FunctionConfigMappingSerializer::class)
data class FunctionConfigMapping(
    val configId: String = "default",
    val modelIndex: Int = 0
)
