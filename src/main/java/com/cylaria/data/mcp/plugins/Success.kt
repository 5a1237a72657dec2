package com.cylaria.data.mcp.plugins

/**
 * Successful result
 */
data class Success(val message: String) : PluginBase()
