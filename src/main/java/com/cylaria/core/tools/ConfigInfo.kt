package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * 配置文件信息
 */
@Serializable
data class ConfigInfo(
        val appName: String,
        val packageName: String,
        val description: String,
        val isBuiltIn: Boolean,
        val fileName: String,
        val matchType: String // 匹配类型
)

/** The config entries an automation config search finds. */
typealias AutomationExecutionConfigData = ConfigInfo
