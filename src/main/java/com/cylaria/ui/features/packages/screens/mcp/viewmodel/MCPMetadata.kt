package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.Serializable

/**
 * MCP 插件元数据
 */
@Serializable
data class MCPMetadata(
    val description: String = "",
    val repositoryUrl: String,
    val installConfig: String,
    val category: String,
    val tags: String,
    val version: String
)
