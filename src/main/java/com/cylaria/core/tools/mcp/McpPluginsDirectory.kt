package com.cylaria.core.tools.mcp

import java.io.File

/** Holds the MCP plugins directory, baseDir/Cylaria/mcp_plugins, made on first use (McpDependencyFactory mode 7). */
object McpPluginsDirectory {
    val dir: File by lazy { McpDependencyFactory(7).invoke() as File }
}
