package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.json.JsonBuilder

/** The Json setup of the MCP registry's answers, as `McpRegistrySearch` decodes them. */
object MeasuredBlock {
    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
