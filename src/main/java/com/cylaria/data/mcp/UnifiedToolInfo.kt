package com.cylaria.data.mcp

/**
 * 统一工具信息
 */
data class UnifiedToolInfo(
    val name: String,
    val description: String,
    val inputSchema: String
)
