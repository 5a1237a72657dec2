/*
 * Exports one MCP server's configuration, plus its plugin metadata when present, as a ZIP archive.
 * invoke takes the current configuration from McpLocalServer, looks up the server by id and fails
 * early if it is absent. Both objects are turned into JSON with the owner's gson and written as
 * separate entries. Errors are logged and returned as a failure.
 */
package com.cylaria.data.exporter

import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.util.AppLog
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 导出单个MCP插件(包括Metadata)到 ZIP 文件
 */
class ExportMcpServerAction(
    private val serverId: String,
    private val owner: ImportExportManager
) {
    suspend operator fun invoke(): Result<File> {
        return try {
            AppLog.debug("ImportExportManager", "Exporting MCP server: $serverId")
            // value is a snapshot taken at call time, so changes to the configuration made during
            // the export are not picked up.
            val mcpConfig = McpLocalServer.getInstance(owner.context).configStateFlow.value
            val serverConfig =
                    mcpConfig.mcpServers[serverId]
                            ?: return Result.failure(Exception("MCP server not found: $serverId"))

            val exportDir = ImportExportManager.exportDirectory(owner)

            // The sanitized id only shapes the file name; "my-server.v2" becomes
            // "mcp_server_my_server_v2".
            val sanitizedId = serverId.replace("[^a-zA-Z0-9]".toRegex(), "_")
            val exportFile =
                    File(exportDir, ImportExportManager.zipFileName(owner, "mcp_server_$sanitizedId"))

            ZipOutputStream(FileOutputStream(exportFile)).use { zipOut ->
                // Export server configuration
                val configJson = owner.gson.toJson(serverConfig)
                // The entry name uses the raw serverId, unlike the file name.
                zipOut.putNextEntry(ZipEntry("$serverId.json"))
                zipOut.write(configJson.toByteArray(Charsets.UTF_8))
                zipOut.closeEntry()

                // Export plugin metadata if exists
                val metadata = mcpConfig.pluginMetadata[serverId]
                // Without metadata the archive holds just the configuration entry, so it contains
                // one or two entries.
                if (metadata != null) {
                    val metadataJson = owner.gson.toJson(metadata)
                    zipOut.putNextEntry(ZipEntry("metadata.json"))
                    zipOut.write(metadataJson.toByteArray(Charsets.UTF_8))
                    zipOut.closeEntry()
                }
            }

            Result.success(exportFile)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                    "ImportExportManager",
                    "Failed to export MCP server: $serverId",
                    e
            )
            Result.failure(e)
        }
    }
}
