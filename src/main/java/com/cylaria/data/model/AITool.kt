package com.cylaria.data.model

import kotlinx.serialization.Serializable

/**
 * 工具数据类
 * @property name 工具名称
 * @property parameters 工具参数列表
 * @property description 工具描述
 */
@Serializable
public data class AITool(
    val name: String,
    val parameters: List<ToolParameter> = emptyList(),
    val description: String = ""
)
