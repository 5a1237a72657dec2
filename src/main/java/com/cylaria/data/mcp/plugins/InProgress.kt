package com.cylaria.data.mcp.plugins

/**
 * Job still in progress
 */
data class InProgress(val message: String) : PluginBase()
