package com.cylaria.data.mcp.plugins

/** Outcome of starting the installed plugins. */
enum class PluginLoadingStatus {
    SUCCESS,
    NODEJS_MISSING,
    BRIDGE_FAILED,
    OTHER_ERROR
}
