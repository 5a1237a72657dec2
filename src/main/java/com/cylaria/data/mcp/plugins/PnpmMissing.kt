package com.cylaria.data.mcp.plugins

/**
 * pnpm not available
 */
data class PnpmMissing(val message: String) : PluginBase()
