package com.cylaria.data.mcp.plugins

/**
 * Terminal service not available
 */
data class TerminalServiceUnavailable(val message: String) : PluginBase()
