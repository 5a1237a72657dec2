package com.cylaria.data.mcp

/** Hears the download and extraction progress of an MCP plugin install. */
typealias McpProgressCallback = (McpState) -> Unit

/** What installing an MCP plugin came to; the install dialog shows it. */
sealed class McpResult : McpAction() {
    /**
     * The plugin's files are in place at [pluginPath]. [unavailableDeps] names the runtimes its
     * files call for that this device does not have yet.
     */
    data class DependencyResult(val pluginPath: String, val unavailableDeps: List<String>) : McpResult()

    /** The install failed for [message]. */
    data class Error(val message: String) : McpResult()
}

/** The install error under the name the market screens use. */
typealias ErrorResult = McpResult.Error
