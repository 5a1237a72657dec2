/*
 * Writes the current MCP server configuration into a ZIP stream the caller opened: the whole
 * config, one entry per server and, when present, plugin metadata, all as pretty-printed Gson
 * JSON. The caller must close the stream.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.google.gson.GsonBuilder
import com.cylaria.data.mcp.McpLocalServer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Export MCP configuration and plugin metadata to ZIP.
 * Structure: mcp/mcp_config.json, mcp/servers/{name}.json, mcp/plugin_metadata.json
 * Returns the number of servers exported.
 */
suspend fun exportMcpConfig(
    context: Context,
    zos: ZipOutputStream,
): Int {
    val pool = McpLocalServer.getInstance(context)
    val config = pool.configStateFlow.value
    val gson = GsonBuilder().setPrettyPrinting().create()
    // With no servers nothing is written, including plugin metadata, and zero is returned.
    if (config.mcpServers.isEmpty()) return 0

    // 1. mcp_config.json
    val configJson = gson.toJson(config)
    zos.putNextEntry(ZipEntry("mcp/mcp_config.json"))
    zos.write(configJson.toByteArray())
    zos.closeEntry()

    // 2. Individual server configs
    config.mcpServers.forEach { (name, server) ->
        val serverJson = gson.toJson(server)
        // The map key goes into the path as is, so a server named files becomes
        // mcp/servers/files.json.
        zos.putNextEntry(ZipEntry("mcp/servers/$name.json"))
        zos.write(serverJson.toByteArray())
        zos.closeEntry()
    }

    // 3. Plugin metadata
    if (config.pluginMetadata.isNotEmpty()) {
        val metaJson = gson.toJson(config.pluginMetadata)
        zos.putNextEntry(ZipEntry("mcp/plugin_metadata.json"))
        zos.write(metaJson.toByteArray())
        zos.closeEntry()
    }

    return config.mcpServers.size
}
