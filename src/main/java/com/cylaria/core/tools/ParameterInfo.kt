package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * 工具参数信息
 */
@Serializable
data class ParameterInfo(
    val key: String,
    val description: String,
    val type: String,
    val isRequired: Boolean,
    val defaultValue: String?
)
