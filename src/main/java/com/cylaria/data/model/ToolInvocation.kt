package com.cylaria.data.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * 工具调用信息数据类
 * @property tool 工具调用对象
 * @property rawText 原始消息文本内容
 * @property responseLocation 在原始消息中的位置范围
 */
@Serializable
public data class ToolInvocation(
    public val tool: AITool,
    public val rawText: String,
    // kotlinx.serialization has no IntRange serializer; the range comes from the context module.
    @Contextual
    public val responseLocation: IntRange,
)
