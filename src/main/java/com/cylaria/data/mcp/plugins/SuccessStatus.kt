package com.cylaria.data.mcp.plugins

/**
 * Deploy state: The plugin was deployed.
 */
data class SuccessStatus(val message: String) : PluginState()
