package com.cylaria.data.mcp.plugins

/**
 * Failed to start
 */
data class Failed(val message: String) : PluginBase()
