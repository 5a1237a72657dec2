package com.cylaria.data.mcp.plugins

/**
 * Deploy state: The deploy failed; [message] says why.
 */
data class FailedStatus(val message: String) : PluginState()
