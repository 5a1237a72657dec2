package com.cylaria.data.mcp.plugins

/**
 * Deploy state: a deploy step is running; [message] is its status or a chunk of its output.
 */
data class InProgressStatus(val message: String) : PluginState()
