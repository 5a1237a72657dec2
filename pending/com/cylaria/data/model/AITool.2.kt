package com.cylaria.data.model

import kotlinx.serialization.Serializable

/**
 * AI工具定义
 */
@Serializable
data class AITool(
    val name: String,
    val parameters: List<ToolParameter> = emptyList(),
    val description: String = ""
)
